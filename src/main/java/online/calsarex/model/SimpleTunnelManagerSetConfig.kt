/*
 * Replaces the manager's config, then reapplies it to the backend on the IO dispatcher.
 */
package online.calsarex.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.amnezia.awg.backend.Tunnel
import org.amnezia.awg.config.Config

internal suspend fun SimpleTunnelManager.setConfig(newConfig: Config) = withContext(Dispatchers.IO) {
    config = newConfig
    notifyPropertyChanged(5)
    // Keeps the tunnel up with the new config if it is current, and otherwise sets it down.
    backend.setState(
        this@setConfig,
        if (backend.currentTunnel == this@setConfig) Tunnel.State.UP else Tunnel.State.DOWN,
        newConfig
    )
}
