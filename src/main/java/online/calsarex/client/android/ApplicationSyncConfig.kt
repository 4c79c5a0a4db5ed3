/*
 * Turns the config text held in wgConfig into tunnel state. A null or empty text clears the tunnel
 * and sets it DOWN. A text that parses is set on the tunnel manager and marks the key download a
 * success. A text that fails to parse marks the key download as an error. In the first two cases
 * the text is then written back under ConfigKey.
 */
package online.calsarex.client.android

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import hyper.tube.R
import java.io.BufferedReader
import java.io.StringReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import online.calsarex.model.setConfig
import online.calsarex.util.StatusTracker
import org.amnezia.awg.backend.Tunnel
import org.amnezia.awg.config.Config

context(application: Application)
internal suspend fun applyConfig() {
    val wgConfig = application.wgConfig.get()
    // Crash reports carry the config text that was in use, or a marker string when there is none.
    Firebase.crashlytics.setCustomKey("wgConfig", wgConfig ?: "<null string>")

    if (wgConfig.isNullOrEmpty()) {
        application.tunnel.set(null)
        withContext(Dispatchers.IO) { application.tunnelManager.setState(Tunnel.State.DOWN) }
    } else {
        val config =
            try {
                    Config.parse(BufferedReader(StringReader(wgConfig), 8192))
                } catch (e: Throwable) {
                    application.w("Server sent us a bogey!", "")
                    application.keyDownloadStatus.stats.states["keyDownload"] =
                        StatusTracker.Status(StatusTracker.Type.Error, application.getString(R.string.error_invalid_config))
                    // The early return leaves the tunnel and the stored config as they were, so a
                    // bad text is never persisted.
                    return
                }
        withContext(Dispatchers.IO) { application.tunnelManager.setConfig(config) }
        application.tunnel.set(application.tunnelManager)
        application.keyDownloadStatus.stats.states["keyDownload"] =
            StatusTracker.Status(StatusTracker.Type.Success, "")
    }

    // Null is stored as an empty string; loadConfig reads it back unchanged, and this function
    // treats the empty string like null.
    application.preferencesDataStore.edit { it.syncConfigValue(wgConfig) }
}

context(application: Application)
internal fun MutablePreferences.syncConfigValue(config: String?) {
    this[Application.ConfigKey] = config ?: ""
}
