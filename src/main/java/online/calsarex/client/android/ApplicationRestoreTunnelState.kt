/*
 * Reads the saved restore-on-boot flag once, taking a missing value as false, and tries to bring
 * the tunnel UP through setStateCatching only when the flag is true.
 */
package online.calsarex.client.android

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import org.amnezia.awg.backend.Tunnel

context(application: Application)
internal suspend fun restoreTunnelState() {
    val state = application.preferencesDataStore.data.map { it[Application.RestoreOnBootKey] }.firstOrNull() ?: false
    application.i("Restoring VPN state: $state", "")
    if (state) application.tunnelManager.setStateCatching(Tunnel.State.UP, 2, 500L)
}
