@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package online.calsarex.client.android

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds a suspended emit call's state; resuming re-enters emit with this same object.
 */
internal class FlowMapContinuationOne(private val owner: GenerateDeviceIdMapCollector, continuation: Continuation<Any?>?) : ContinuationImpl(completion = continuation) {

    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        // Kept so emit can read the resumed value or rethrow its failure.
        result = p1
        // The sign bit tells emit that it is being resumed
        label = label or Integer.MIN_VALUE
        return owner.emit(null, this)
    }
}
