package online.calsarex.client.android

import androidx.datastore.preferences.core.edit

context(application: Application)
internal suspend fun saveTunnelState1() {
    application.preferencesDataStore.edit { it.saveRestoreOnBoot() }
}
