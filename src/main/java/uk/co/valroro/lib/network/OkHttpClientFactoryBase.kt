/*
 * Produces OkHttp builders preset with shared timeouts, API configuration and a JSON accept
 * interceptor. Subclasses call createBuilder and add their own interceptors before building.
 */
package uk.co.valroro.lib.network

import android.app.Application
import androidx.annotation.RestrictTo
import okhttp3.OkHttpClient
import uk.co.valroro.lib.okhttp3.interceptor.configureApi
import java.util.concurrent.TimeUnit

/**
 * The class is open so a subclass can add interceptors, and application is open so the subclass
 * can override it with its own injected value.
 */
open class OkHttpClientFactoryBase(open val application: Application) {

    /** Factory for creating OkHttpClient builders. Defaults to a simple non-presetting builder. */
    @set:RestrictTo(RestrictTo.Scope.LIBRARY)
    var builderFactory: Function0<OkHttpClient.Builder> = { defaultBuilder() }

    /**
     * Return a builder that has already had the following operations done:
     *    1. Set standard timeouts
     *    2. Set up the API configuration for the application
     *    3. Add the JSON accept interceptor
     */
    fun createBuilder() =
        builderFactory().apply {
            // Each createBuilder call gets a fresh builder from builderFactory. The call timeout
            // bounds the whole call, while connect, read and write limit each phase; all are 30
            // seconds.
            callTimeout(30, TimeUnit.SECONDS)
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            configureApi(application)

            // Interceptor asking the server to respond with JSON.
            addInterceptor(AcceptApplicationJson)
        }

    companion object {
        /**
         * The default OkHttp builder used when no other [builderFactory] is set.
         */
        private fun defaultBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
    }
}
