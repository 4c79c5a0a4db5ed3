package online.calsarex.client.android

import androidx.datastore.preferences.core.MutablePreferences

internal class LogoutPreferences : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(p1: MutablePreferences) {
        // Overwrites the three keys with empty strings rather than removing them.
        p1[Application.LoginDataKey] = ""
        p1[Application.ConfigKey] = ""
        p1[Application.EmailKey] = ""
    }
}
