package online.calsarex.client.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import online.calsarex.util.flowProducer

internal class TunnelStateCollector(private val application: Application) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until the calling scope is cancelled, because the callback flow never completes on
     * its own.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Saves the tunnel state each time the tunnel manager reports a new state
        callbackFlow { flowProducer(application) }
            .onEach(TunnelStateSave(application))
            .collect()
    }
}
