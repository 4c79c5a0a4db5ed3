/*
 * Mutates a given URL builder in place, adding the email-verification path plus reason and email
 * query parameters, then returns that builder.
 */
package online.calsarex.api

import okhttp3.HttpUrl

class SendOtpLambda(
    val email: String,
) : Function1<HttpUrl.Builder, HttpUrl.Builder> {

    override fun invoke(httpUrlBuilder: HttpUrl.Builder): HttpUrl.Builder {
        httpUrlBuilder.addPathSegments("auth/request_email_verification/")
        httpUrlBuilder.addQueryParameter("reason", "mobile_request")
        // Lowercased, so addresses differing only in letter case yield the same query value.
        httpUrlBuilder.addQueryParameter("email", email.lowercase())
        return httpUrlBuilder
    }
}
