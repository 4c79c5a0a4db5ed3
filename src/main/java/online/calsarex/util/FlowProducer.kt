/*
 * Bridges data binding observables into coroutine producer scopes. Each function registers a
 * callback that sends values, then suspends in awaitClose until the channel closes, and then
 * unregisters the callback. One function emits the tunnel manager's state; the generic one watches
 * an ObservableField.
 */
package online.calsarex.util

import androidx.databinding.Observable
import androidx.databinding.ObservableField

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking

import online.calsarex.client.android.Application

import org.amnezia.awg.backend.Tunnel

@JvmName("ProducerState")
suspend fun ProducerScope<Tunnel.State>.flowProducer(application: Application) {
    val observable = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Only changes of the tunnel state property are forwarded
            if (propertyId == 29) {
                trySendBlocking(application.tunnelManager.state)
            }
        }
    }
    application.tunnelManager.addOnPropertyChangedCallback(observable)
    // Suspends until the channel is closed or cancelled, and then removes the callback so it does
    // not outlive the flow.
    awaitClose {
        application.tunnelManager.removeOnPropertyChangedCallback(observable)
    }
}

@JvmName("ProducerGenerate")
suspend fun <T> ProducerScope<T?>.flowProducer(impl: ObservableField<T>, init: Boolean) {
    val observable = FlowObserver(impl, this)
    // Send the current value first if requested
    if (init) {
        // The initial value is sent before the observer is registered, so it comes ahead of any
        // change values.
        trySendBlocking(impl.get())
    }
    impl.addOnPropertyChangedCallback(observable)
    awaitClose(FlowCallback(impl, observable))
}
