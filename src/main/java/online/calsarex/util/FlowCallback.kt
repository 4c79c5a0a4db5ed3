/*
 * Removes the given observer from its field when invoked; flowProducer passes it to awaitClose as
 * the cleanup step.
 */
package online.calsarex.util

import androidx.databinding.ObservableField

internal class FlowCallback(
    private val impl: ObservableField<*>,
    private val observable: FlowObserver<*>
) : () -> Unit {
    override fun invoke() {
        impl.removeOnPropertyChangedCallback(observable)
    }
}
