/*
 * Feeds tunnel manager property changes into a callbackFlow producer, sending the manager's
 * current state on each change.
 */
package online.calsarex.client.android

import androidx.databinding.Observable

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import org.amnezia.awg.backend.Tunnel

internal class TunnelStateFlow(private val application: Application) : suspend (ProducerScope<Tunnel.State>) -> Unit {

    override suspend fun invoke(producer: ProducerScope<Tunnel.State>) {
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // trySend never suspends, so a value the channel cannot take is dropped.
                producer.trySend(application.tunnelManager.state)
            }
        }
        application.tunnelManager.addOnPropertyChangedCallback(callback)

        // Suspends until the flow closes, then unregisters the callback.
        producer.awaitClose { application.tunnelManager.removeOnPropertyChangedCallback(callback) }
    }
}
