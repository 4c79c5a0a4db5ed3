package online.calsarex.client.android

import kotlinx.coroutines.CoroutineScope

import org.amnezia.awg.backend.Tunnel

/**
 * Brings the tunnel UP, with 3 retries 100 ms apart.
 */
internal class BringTunnelUpBlock(private val application: Application) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        application.tunnelManager.setStateCatching(Tunnel.State.UP, 3, 100L)
    }
}
