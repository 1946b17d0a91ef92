package uk.co.valroro.feature.video.domain

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Single
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.GET
import retrofit2.http.Path

class VideoRepository(apiFactory: ApiFactory) {

    interface Api {

        @GET("/api/v1/videos/{id}")
        fun getVideoUrl(@Path("id") id: String): Single<String>
    }

    class ApiFactory(
        val retrofit: Provider<out Retrofit>,
        val okHttpClient: OkHttpClient,
    )

    // Redirects are not followed, so the video location can be read from the redirect itself
    private val api: Api = apiFactory.run {
        /**
         * newBuilder keeps the shared client's pool and settings, and only redirect following
         * changes.
         */
        val client = okHttpClient
            .newBuilder()
            .followRedirects(false)
            .build()
        /**
         * A separate Retrofit is built, so the provided instance still follows redirects.
         */
        retrofit.get()
            .newBuilder()
            .client(client)
            .build()
            .create<Api>()
    }

    /**
     * Resolves videoId to its redirect target. Any error that is not an HttpException with a
     * Location header is passed on unchanged.
     */
    fun fetchVideoUrl(videoId: String): Single<UrlVideo> {
        return api
            .getVideoUrl(videoId)
            .onErrorResumeNext { throwable: Throwable ->
                // A redirect arrives as an HTTP error whose Location header holds the video URL
                val location = (throwable as? HttpException)?.response()?.headers()?.get("Location")
                if (location != null) Single.just(location) else Single.error<String>(throwable)
            }
            .map { url ->
                UrlVideo(videoId, url)
            }
    }

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {
        /**
         * Unscoped like the Retrofit it is built from, so a changed server URL is picked up.
         */
        @Provides
        fun videoRepository(retrofit: Provider<Retrofit>, okHttpClient: OkHttpClient): VideoRepository =
            VideoRepository(ApiFactory(retrofit, okHttpClient))
    }

    companion object
}
