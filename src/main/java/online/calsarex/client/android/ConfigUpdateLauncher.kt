/*
 * Launches a config fetch in the given scope on the IO dispatcher and returns at once, keeping the
 * blocking call off the caller.
 */
package online.calsarex.client.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ConfigUpdateLauncher(private val loginData: LoginData, private val application: Application) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(Dispatchers.IO, block = ConfigUpdateFetch(loginData, application))
    }
}
