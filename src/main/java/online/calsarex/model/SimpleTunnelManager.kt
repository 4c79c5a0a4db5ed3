/*
 * Wraps a GoBackend as a single named Tunnel that holds the config and state the backend acts on.
 * The backend reports state changes through onStateChange, which stores the state and notifies
 * data-binding observers. setState and setStateCatching pass the stored config to
 * backend.setState. The catching variant runs on the IO dispatcher and retries after a fixed
 * delay. statistics reads the live configuration text from the backend's current handle and builds
 * per-peer transfer and handshake figures from it.
 */
package online.calsarex.model

import androidx.databinding.BaseObservable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import online.calsarex.util.LoggingMixin

import org.amnezia.awg.backend.BackendException
import org.amnezia.awg.backend.GoBackend
import org.amnezia.awg.backend.Statistics
import org.amnezia.awg.backend.Tunnel
import org.amnezia.awg.config.Config
import org.amnezia.awg.crypto.Key
import org.amnezia.awg.crypto.KeyFormatException

class SimpleTunnelManager(val backend: GoBackend) : BaseObservable(), LoggingMixin, Tunnel {
    override fun getLoggingTag() = SimpleTunnelManager::class.simpleName

    /**
     * Sent to the backend with every state change, so it must be set before the tunnel is brought
     * up.
     */
    var config: Config? = null
    var state: Tunnel.State = Tunnel.State.DOWN

    override fun getName() = "hypertube"

    /** Called by the backend; property 29 is the state. */
    override fun onStateChange(newState: Tunnel.State) {
        state = newState
        notifyPropertyChanged(29)
    }

    fun setState(state: Tunnel.State) = backend.setState(this, state, config)

    val statistics: Statistics get() {
        val stats = Statistics()
        // Returns empty Statistics unless this is the backend's current tunnel and its handle is
        // valid.
        if (this != backend.currentTunnel || backend.currentTunnelHandle == -1) return stats
        val config = GoBackend.awgGetConfig(backend.currentTunnelHandle) ?: return stats
        var key: Key? = null
        var rx: Long = 0
        var tx: Long = 0
        var latestHandshakeMSec: Long = 0
        // The text holds key=value lines, and each public_key line starts a new peer, so the
        // previous peer's totals are recorded and the counters reset.
        for (line in config.split("\n")) {
            if (line.startsWith("public_key=")) {
                if (key != null) stats.add(key, rx, tx, latestHandshakeMSec)
                rx = 0
                tx = 0
                latestHandshakeMSec = 0
                key = try {
                    // 11 is the length of the "public_key=" prefix; an unparsable key leaves key
                    // null, so that peer's fields are skipped until the next key.
                    Key.fromHex(line.substring(11))
                } catch (ignored: KeyFormatException) {
                    null
                }
            } else if (line.startsWith("rx_bytes=")) {
                // Fields that come before any valid key are ignored.
                if (key == null) continue
                rx = try {
                    line.substring(9).toLong()
                } catch (ignored: NumberFormatException) {
                    0
                }
            } else if (line.startsWith("tx_bytes=")) {
                if (key == null) continue
                tx = try {
                    line.substring(9).toLong()
                } catch (ignored: NumberFormatException) {
                    0
                }
            } else if (line.startsWith("last_handshake_time_sec=")) {
                if (key == null) continue
                latestHandshakeMSec = try {
                    // Seconds and nanoseconds are summed into milliseconds; for example, sec=2
                    // then nsec=500000000 gives 2000 + 500 = 2500.
                    latestHandshakeMSec + line.substring(24).toLong() * 1000L
                } catch (ignored: NumberFormatException) {
                    0
                }
            } else if (line.startsWith("last_handshake_time_nsec=")) {
                if (key == null) continue
                latestHandshakeMSec = try {
                    latestHandshakeMSec + line.substring(25).toLong() / 1000000L
                } catch (ignored: NumberFormatException) {
                    0
                }
            }
        }
        // Records the last peer, which has no later public_key line to trigger it.
        if (key != null) stats.add(key, rx, tx, latestHandshakeMSec)
        return stats
    }

    /**
     * Makes up to maxRetryCount + 1 attempts; for example, a value of 2 allows three.
     */
    suspend fun setStateCatching(state: Tunnel.State, maxRetryCount: Int, retryDelayMs: Long): Result<Unit> = runCatching<Unit> {
        withContext(Dispatchers.IO) {
            backend.setState(this@SimpleTunnelManager, state, config)
        }
        i("Set state to $state: success", "")
    }.recoverCatching {
        w("Problem turning on after recover (${maxRetryCount} tries left), trying again in $retryDelayMs ms", it)
        if (it is BackendException) w("Backend exception reason: ${it.reason}", "")
        // The delay also runs before the final rethrow, so a failed last attempt still waits
        // retryDelayMs.
        delay(retryDelayMs)
        if (maxRetryCount <= 0) throw it
        // getOrThrow rethrows a nested failure inside recoverCatching, so the outer Result fails
        // with that exception.
        setStateCatching(state, maxRetryCount - 1, retryDelayMs).getOrThrow()
    }
}
