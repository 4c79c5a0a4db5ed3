/*
 * Pushes the field's current value into the producer channel on every property change, blocking
 * the calling thread until the channel takes it.
 */
package online.calsarex.util

import androidx.databinding.Observable
import androidx.databinding.ObservableField

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

internal class FlowObserver<T>(
    private val impl: ObservableField<T>,
    private val producerScope: ProducerScope<T?>
): Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        producerScope.trySendBlocking(impl.get())
    }
}
