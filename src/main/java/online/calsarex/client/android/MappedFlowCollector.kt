/*
 * Flow collectors that change values before passing them to the collector they wrap: one applies a
 * mapping function, one unwraps DataStore states into their data, and one drops nulls. Each one
 * forwards to its downstream collector, so they can be stacked inside a single collect call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package online.calsarex.client.android

import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State as DataStoreState
import androidx.datastore.core.UnInitialized
import androidx.startup.StartupException

import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector<T, R>(val downstream: FlowCollector<R>, val transform: (T) -> R): FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(transform(value))
    }
}

// Unwraps a DataStore state: passes on the data value, rethrows stored failures.
internal class DataStoreStateCollector<T>(val downstream: FlowCollector<T>): FlowCollector<DataStoreState<T>> {
    override suspend fun emit(value: DataStoreState<T>) {
        // Only Data reaches downstream. Every other state ends collection with an exception, and
        // uninitialized or unrecognized states are treated as errors too.
        when (value) {
            is ReadException -> throw value.readException
            is Final -> throw value.finalException
            is Data -> downstream.emit(value.value)
            is UnInitialized -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            else -> throw StartupException("Unknown DataStore state: $value")
        }
    }
}

// Passes on only non-null values.
class NotNullCollector<T : Any>(val downstream: FlowCollector<T>): FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // Nulls are skipped without notice, so downstream can receive fewer values than upstream
        // sent.
        if (value != null) {
            downstream.emit(value)
        }
    }
}
