/*
 * Keeps the Application's apiUrl in step with a Firebase Remote Config value and saves each change
 * under ApiUrlKey in the preferences DataStore. It registers a listener for live updates first. It
 * then applies the current value or the default. Finally it fetches and activates the latest
 * values.
 */
package online.calsarex.client.android

import androidx.datastore.preferences.core.edit

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

import okhttp3.HttpUrl.Companion.toHttpUrl

internal suspend fun Application.fetchRemoteConfig() {
    // узнаем, какое значение было до того
    w("Current remote-config setting: ${remoteConfigValue.asString()}")

    // начинаем прослушивание об изменении на сервере
    remoteConfig.addOnConfigUpdateListener(
        object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // The listener rereads remoteConfigValue instead of using configUpdate, and it
                // ignores an empty value.
                val newApi = remoteConfigValue.asString()
                if (newApi.isNotEmpty()) {
                    val isCorrectValue = try {
                        // toHttpUrl throws for anything that is not a well-formed http or https
                        // URL, so a value without a scheme leaves apiUrl unchanged.
                        newApi.toHttpUrl()
                        true
                    } catch (e: IllegalArgumentException) {
                        false
                    }

                    if (isCorrectValue && newApi != this@fetchRemoteConfig.apiUrl) {
                        // The DataStore edit suspends, so it is launched in coroutineScope from
                        // this non-suspending callback.
                        coroutineScope.launch {
                            this@fetchRemoteConfig.apiUrl = newApi
                            // запоминаем api-url
                            preferencesDataStore.edit {
                                it[Application.ApiUrlKey] = apiUrl
                            }
                            w("New firebase config downloaded: $newApi")
                        }
                    }
                }
            }

            // Update-stream errors are dropped, and apiUrl keeps its current value.
            override fun onError(error: FirebaseRemoteConfigException) {}
        }
    )

    // присваиваем полученное значение, или берём дефолтное, если с сервером каким-то образом проблемы
    with(remoteConfigValue) { if (this.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) asString() else "https://api.backend.example" }.also {
        // Any source other than remote replaces apiUrl with the default, even over a previously
        // stored URL.
        if (it != apiUrl) {
            apiUrl = it
            // запоминаем api-url
            preferencesDataStore.edit {
                it[Application.ApiUrlKey] = apiUrl
            }
            w("Applied new URL from Firebase: $it")
        }
    }

    w("Remote download start")
    try {
        // Any exception is swallowed, so a failed fetch leaves apiUrl as set above and the end log
        // still runs.
        remoteConfig.fetchAndActivate().await()
    } catch (e: Exception) {
    }
    w("Remote download end")
}
