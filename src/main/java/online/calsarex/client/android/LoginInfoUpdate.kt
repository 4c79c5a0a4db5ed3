/*
 * Fetches login info. When its data.request object parses to login data that differs from the
 * current login data, it stores the new data and triggers a config update. Error payloads and
 * request failures are only logged.
 */
package online.calsarex.client.android

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

internal class LoginInfoUpdate(private val loginData: LoginData, private val application: Application) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Records the current login data as a Crashlytics key before the request, so later crash
        // reports include it even if the request fails.
        FirebaseCrashlytics.getInstance().setCustomKey("loginData", Json.encodeToString(LoginData.serializer(), loginData))

        val request = buildRequest { url(loginData.loginInfoUrl) }.method("GET", null).build()

        val result = runCatching { application.client.newCall(request).execute() }
            .mapCatching { Json.parseToJsonElement(it.body!!.string()).jsonObject }

        result.onSuccess { response ->
            response["data"]?.let { data ->
                runCatching { data.jsonObject["request"]!!.jsonObject }.onSuccess {
                    val newLoginData = LoginData.parseFrom(it)
                    if (newLoginData != loginData) {
                        application.w("Login data update: ${newLoginData}", "")
                        application.loginData.set(newLoginData)
                        application.invokeConfigUpdate()
                    }
                }
            }

            if (handleErrors(response) != null) {
                application.w("Oh wow, an error: ${response}", "")
            }
        }

        result.onFailure {
            application.w("Failed to update login data", it, "")
        }
    }
}
