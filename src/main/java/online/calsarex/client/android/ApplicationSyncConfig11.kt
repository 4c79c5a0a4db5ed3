package online.calsarex.client.android

import androidx.datastore.preferences.core.MutablePreferences

context(application: Application)
internal fun MutablePreferences.syncConfigValue(config: String?) {
    this[Application.ConfigKey] = config ?: ""
}
