/*
 * Adds an endpoint path and the login's public_request_id query parameter to a URL builder. It
 * uses the wg_keys download path when isWGKeys is true and mobile_request otherwise.
 */
package online.calsarex.client.android

import okhttp3.HttpUrl

internal class RequestPathBuilder(val loginData : LoginData, val isWGKeys : Boolean) : (HttpUrl.Builder) -> HttpUrl.Builder {
    override fun invoke(builder: HttpUrl.Builder): HttpUrl.Builder {
        // Both branches change the given builder and return it, so the caller can keep chaining
        // calls.
        return if (isWGKeys) {
            builder.addPathSegments("wg_keys/download_mobile_request_key")
                .addQueryParameter("public_request_id", loginData.public_request_id)
        } else {
            builder.addPathSegments("mobile_request")
                .addQueryParameter("public_request_id", loginData.public_request_id)
        }
    }
}
