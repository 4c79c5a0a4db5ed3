package online.calsarex.client.android

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GenerateDeviceIdContinuation(
    private val application: Application,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : ContinuationImpl(completion) {
    lateinit var savedApplication: Application
    lateinit var savedDeviceId: String
    var label: Int = 0
    var result: Result<Any?>? = null
    /**
     * Stores the result and sets label's sign bit before re-entering generateDeviceId with this
     * continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return application.generateDeviceId(this)
    }
}
