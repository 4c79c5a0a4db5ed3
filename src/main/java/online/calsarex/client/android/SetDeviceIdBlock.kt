package online.calsarex.client.android

import androidx.datastore.preferences.core.MutablePreferences

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class SetDeviceIdBlock(private val newId: String, completion: (Continuation<Any?>?)
) : SuspendLambda(2, completion),
    Function2<MutablePreferences, Continuation<Unit>, Any> {
    lateinit var savedPreferences: MutablePreferences
    override fun invokeSuspend(result: Result<Any?>): Any {
        result.getOrThrow()

        // Overwrites any existing device id in these preferences.
        savedPreferences.set(Application.DeviceIdKey, newId)
        return Unit
    }

    /**
     * Runs on a fresh instance holding p1; the update never suspends, so Unit returns at once.
     */
    override operator fun invoke(p1: MutablePreferences, p2: Continuation<Unit>): Any {
        (create(p1, p2) as SetDeviceIdBlock)
            .invokeSuspend(Result.success(value = Unit))
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // savedPreferences must be set here, before invokeSuspend reads it.
        val block = SetDeviceIdBlock(newId, completion as Continuation<Any?>)
        block.savedPreferences = value as MutablePreferences
        return block
    }
}
