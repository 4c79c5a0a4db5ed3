/*
 * Reads saved settings from the preferences DataStore and copies them into the Application's
 * fields: the API URL, the auto-login data decoded from JSON, the email and the config string.
 * Each read takes only the first emitted value. A missing or empty URL falls back to the default.
 */
package online.calsarex.client.android

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

internal suspend fun Application.loadConfig() {
    // логика загрузки в настройках
    apiUrl = preferencesDataStore.data.map { it[Application.ApiUrlKey] }.first().takeIf { !it.isNullOrEmpty() }
        ?: "https://api.backend.example"
    i("apiUrl: $apiUrl", "")

    // сами данные для авто-логина
    preferencesDataStore.data.map { it[Application.LoginDataKey] }.map { s -> loginData.set(s?.takeIf { it.isNotEmpty() }?.let { Json.decodeFromString(LoginData.serializer(), it) }) }.first()

    // At this point an empty stored login string has been treated as absent, so loginData is null
    // rather than decoded.
    w("LoginData done")
    email.set(preferencesDataStore.data.map { it[Application.EmailKey] }.first())
    val config = preferencesDataStore.data.map { it[Application.ConfigKey] }.first()
    wgConfig.set(config)
    w("Config loaded: $config", "")
}
