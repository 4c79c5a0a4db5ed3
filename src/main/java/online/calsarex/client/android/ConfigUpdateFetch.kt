/*
 * Fetches the tunnel config from the login data's config URL, parses it, and stores its awg-quick
 * form only when that form differs from the stored value. Every failure is logged, never thrown.
 */
package online.calsarex.client.android

import java.io.BufferedReader
import java.io.StringReader

import kotlinx.coroutines.CoroutineScope

import org.amnezia.awg.config.Config

internal class ConfigUpdateFetch(private val loginData: LoginData, private val application: Application) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val request = buildRequest { url(loginData.configUrl) }.method("GET", null).build()

        val result = runCatching {
            application.client.newCall(request).execute().run {
                // A non-success status throws with the body as its message, which routes it to
                // onFailure.
                if (!isSuccessful) {
                    throw RuntimeException(body?.string())
                }
                // Round-tripping through Config makes unparseable text fail here, before anything
                // is stored.
                Config.parse(BufferedReader(StringReader(body!!.string()))).toAwgQuickString()
            }
        }

        result.onSuccess {
            if (application.wgConfig.get() != it) {
                // The config holds the private key, so only the change itself is logged
                application.w("new config", "")
                application.wgConfig.set(it)
            }
        }

        result.onFailure {
            application.w("Failed to update config", it)
        }
    }
}
