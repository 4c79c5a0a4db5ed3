package online.calsarex.client.android

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

import org.amnezia.awg.backend.Tunnel

internal class BringTunnelUpBlock(
    private val application: Application, completion: (Continuation<Any?>?)
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>) -> Any {
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any {

        // Label 0 starts the change; label 1 is the resume after suspension. Any other label
        // throws.
        when (label) {
            0 -> {
                result.getOrThrow()

                // Set before the call so a resumption lands in branch 1.
                label = 1
                // Requests UP, passing 3 and 100L as given; if this suspends, the caller is
                // resumed later.
                if (application.tunnelManager.setStateCatching(
                        Tunnel.State.UP,
                        3,
                        100L,
                        (this as Continuation<Any?>)
                    ) === COROUTINE_SUSPENDED
                ) {
                    return COROUTINE_SUSPENDED
                }
            }

            1 -> {
                result.getOrThrow()

            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Every invoke runs on a new instance, so label starts at 0.
     */
    override operator fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any {
        return (create(p1, p2) as BringTunnelUpBlock).invokeSuspend(Result.success(value = Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return BringTunnelUpBlock(application, completion as Continuation<Any?>)
    }
}
