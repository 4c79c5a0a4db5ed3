package online.calsarex.client.android

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/** A store link that the backend sends when this version must update. */
data class Link(val appStoreLink: String)

/** A request to the backend, with the app's user agent, which the backend checks. */
fun buildRequest(block: Request.Builder.() -> Unit): Request.Builder =
    Request.Builder().header("User-Agent", "hypertube-android/1.0.0.6").apply(block)

/** The backend's api url, to add a call's path to. */
fun apiUrlBuilder(): HttpUrl.Builder = Application.get().apiUrl.toHttpUrl().newBuilder()

val LoginData.loginInfoUrl get() = RequestPathBuilder(this, false)(apiUrlBuilder()).build()

val LoginData.configUrl get() = RequestPathBuilder(this, true)(apiUrlBuilder()).build()

/**
 * The messages of the errors that an answer carries, or null for none. An error with the code
 * "update_required" also sets Application.updateLink to its link.
 */
fun handleErrors(json: JsonObject): String? {
    val errors = (json["errors"] as? JsonArray)?.map { it.jsonObject }?.takeIf { it.isNotEmpty() } ?: return null
    errors.firstOrNull { it["code"]?.jsonPrimitive?.content == "update_required" }?.let {
        Application.get().updateLink.set(Link(it["link"]!!.jsonPrimitive.content))
    }
    return errors.joinToString("\n") { it["message"]?.jsonPrimitive?.content ?: it.toString() }
}

/** Runs the request off the main thread: its answer, and the error that the answer or the call gave. */
suspend fun call(request: Request): Pair<JsonObject?, String?> = withContext(Dispatchers.IO) {
    runCatching { Json.parseToJsonElement(Application.get().client.newCall(request).execute().body!!.string()).jsonObject }
        .fold({ it to handleErrors(it) }, { null to it.toString() })
}
