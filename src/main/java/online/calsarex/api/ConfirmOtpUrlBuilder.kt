/*
 * Adds the mobile_request path segment to a given URL builder in place and returns that same
 * builder.
 */
package online.calsarex.api

import okhttp3.HttpUrl

object ConfirmOtpUrlBuilder : Function1<HttpUrl.Builder, HttpUrl.Builder> {
    override fun invoke(httpUrlBuilder: HttpUrl.Builder): HttpUrl.Builder {
        httpUrlBuilder.addPathSegments("mobile_request")
        return httpUrlBuilder
    }
}
