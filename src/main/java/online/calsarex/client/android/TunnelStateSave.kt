/*
 * Ignores the emitted state and has the application save the tunnel state itself.
 */
package online.calsarex.client.android

import org.amnezia.awg.backend.Tunnel

internal class TunnelStateSave(private val application: Application) : suspend (Tunnel.State) -> Unit {

    override suspend fun invoke(state: Tunnel.State) {
        with(application) { saveTunnelState() }
    }
}
