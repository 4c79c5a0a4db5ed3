/*
 * Coroutine step that generates a device ID and stores it on the application.
 */
package online.calsarex.client.android

import kotlinx.coroutines.CoroutineScope

internal class DeviceIdGenerator(private val application: Application) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        application.deviceId = application.generateDeviceId()
    }
}
