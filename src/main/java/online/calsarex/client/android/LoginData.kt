/*
 * Builds a LoginData from a JSON object by hand rather than through the generated serializer. It
 * turns the offset timestamp in paid_until into epoch seconds and copies the other three fields as
 * the text content of their primitives.
 */
package online.calsarex.client.android

import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

@Serializable
data class LoginData(
    var paid_until: Long,
    var payment_link: String,
    var public_request_id: String,
    var simplified_status: String,
) {
    companion object {
        fun parseFrom(json: JsonObject): LoginData {
            // A missing key yields Kotlin null, which matches neither branch and reaches the
            // exception below; only an explicit JSON null maps to 0.
            val paid_until = when (val it = json["paid_until"]) {
                is JsonNull -> 0L
                is JsonPrimitive -> {
                    // Throws DateTimeParseException unless the text carries an explicit offset,
                    // such as one ending in +03:00.
                    val pp = DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(it.content)
                    // The offset is applied, so the same instant written with different offsets
                    // gives the same seconds.
                    pp.getLong(ChronoField.INSTANT_SECONDS)
                }

                else -> throw RuntimeException("Can't parse $it as paid_until")
            }
            // A missing key fails at !!, and an object or array value fails at jsonPrimitive.
            val payment_link = json["payment_link"]!!.jsonPrimitive.content
            val public_request_id = json["public_request_id"]!!.jsonPrimitive.content
            val simplified_status = json["simplified_status"]!!.jsonPrimitive.content

            return LoginData(paid_until, payment_link, public_request_id, simplified_status)
        }
    }
}
