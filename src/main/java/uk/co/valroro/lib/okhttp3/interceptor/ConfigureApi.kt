/*
 * Gives an OkHttp builder the API response cache. Cache lifetimes come from the @MaxAge and
 * @MaxStale annotations of the Retrofit method, found through the request's Invocation tag.
 */
package uk.co.valroro.lib.okhttp3.interceptor

import android.app.Application
import java.io.File
import java.io.IOException
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation
import uk.co.valroro.lib.okhttp3.annotation.MaxAge
import uk.co.valroro.lib.okhttp3.annotation.MaxStale

private const val CACHE_DIRECTORY = "api_cache"
private const val CACHE_SIZE_BYTES = 10L * 1024 * 1024
private const val CACHE_CONTROL = "Cache-Control"

fun OkHttpClient.Builder.configureApi(application: Application): OkHttpClient.Builder =
    cache(ApiCache.get(application))
        .addInterceptor(MaxStaleInterceptor)
        .addNetworkInterceptor(MaxAgeInterceptor)

/**
 * One Cache per process: OkHttp must not have two caches writing the same directory, and every
 * builder made by OkHttpClientFactoryBase shares this one.
 */
private object ApiCache {
    @Volatile
    private var cache: Cache? = null

    fun get(application: Application): Cache =
        cache ?: synchronized(this) {
            cache ?: Cache(File(application.cacheDir, CACHE_DIRECTORY), CACHE_SIZE_BYTES)
                .also { cache = it }
        }
}

private inline fun <reified T : Annotation> Request.methodAnnotation(): T? =
    tag(Invocation::class.java)?.method()?.getAnnotation(T::class.java)

/**
 * Network interceptor: makes a successful GET response of a @MaxAge method cacheable for that
 * long, whatever caching headers the server sent.
 */
private object MaxAgeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val maxAge = request.methodAnnotation<MaxAge>() ?: return response
        if (request.method != "GET" || !response.isSuccessful) {
            return response
        }
        val cacheControl = CacheControl.Builder()
            .maxAge(maxAge.until, maxAge.unit)
            .build()
        return response.newBuilder()
            .removeHeader("Pragma")
            .header(CACHE_CONTROL, cacheControl.toString())
            .build()
    }
}

/**
 * Application interceptor: when a GET of a @MaxStale method cannot reach the server, answers from
 * the cache if the stored response is at most that much past its max age. Otherwise the network
 * error is rethrown.
 */
private object MaxStaleInterceptor : Interceptor {
    private const val HTTP_GATEWAY_TIMEOUT = 504

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val maxStale = request.methodAnnotation<MaxStale>()
        if (maxStale == null || request.method != "GET") {
            return chain.proceed(request)
        }
        return try {
            chain.proceed(request)
        } catch (e: IOException) {
            val cacheControl = CacheControl.Builder()
                .onlyIfCached()
                .maxStale(maxStale.until, maxStale.unit)
                .build()
            val cached = chain.proceed(request.newBuilder().cacheControl(cacheControl).build())
            // OkHttp answers 504 when only-if-cached finds nothing usable.
            if (cached.code == HTTP_GATEWAY_TIMEOUT) {
                cached.close()
                throw e
            }
            cached
        }
    }
}
