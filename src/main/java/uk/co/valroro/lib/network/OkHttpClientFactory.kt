/*
 * Builds the app's OkHttp client by taking the shared base builder and appending two interceptors.
 */
package uk.co.valroro.lib.network

import android.app.Application
import okhttp3.OkHttpClient
import javax.inject.Inject

internal class OkHttpClientFactory @Inject constructor(
    override val application: Application,
    private val authInterceptor: AuthInterceptor,
    private val localHeaderInterceptor: LocalHeaderInterceptor
) : OkHttpClientFactoryBase(application) {
    /**
     * Create an [OkHttpClient] which includes the local header interceptor and
     * the auth interceptor.
     */
    fun createClient(): OkHttpClient =
        createBuilder().apply {
            // This is added after the base JSON accept interceptor and before auth, and OkHttp
            // runs application interceptors in the order they were added.
            addInterceptor(localHeaderInterceptor)

            addInterceptor(authInterceptor)
        }.build()
}
