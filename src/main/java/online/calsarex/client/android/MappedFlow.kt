/*
 * Wraps an upstream flow so each value goes through transform before reaching the collector;
 * nothing runs until collect is called.
 */
package online.calsarex.client.android

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow<T, R>(val upstream: Flow<T>, val transform: (T)->R):Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        upstream.collect(MappedFlowCollector(collector, transform))
    }


}
