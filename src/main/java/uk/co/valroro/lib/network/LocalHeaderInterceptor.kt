/*
 * Tells the server which locale the device uses, so texts in responses can be localised.
 */
package uk.co.valroro.lib.network

import java.util.Locale
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class LocalHeaderInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(ACCEPT_LANGUAGE) != null) {
            return chain.proceed(request)
        }
        // The default locale is read on every request, so a language change applies at once.
        return chain.proceed(
            request.newBuilder()
                .header(ACCEPT_LANGUAGE, Locale.getDefault().toLanguageTag())
                .build()
        )
    }

    companion object {
        private const val ACCEPT_LANGUAGE = "Accept-Language"
    }
}
