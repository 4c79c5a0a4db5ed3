/*
 * Logout edit step that blanks the stored login data, config and email keys instead of removing
 * them.
 */
package online.calsarex.client.android

import androidx.datastore.preferences.core.MutablePreferences

internal class LogoutPreferences : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[Application.LoginDataKey] = ""
        preferences[Application.ConfigKey] = ""
        preferences[Application.EmailKey] = ""
    }
}
