/*
 * Fetches the account limits from the server and converts them to AppLimits.
 */
package uk.co.valroro.feature.configuration.data

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Provider

import retrofit2.Retrofit
import retrofit2.http.GET

import uk.co.valroro.feature.configuration.domain.AppLimits
import uk.co.valroro.feature.configuration.domain.GetAppLimits

class NetworkGetAppLimits @Inject constructor(
        private val retrofit: Provider<Retrofit>
) : GetAppLimits {
    /**
     * A Retrofit is taken from the provider and the API is created on each call; the mapping fills
     * defaults for absent sections.
     */
    override fun invoke(): Single<AppLimits> = retrofit
            .get()
            .create<Api>(Api::class.java)
            .limits()
            .map { it.toDomain() }

    interface Api {
        @GET("/api/v3/limits")
        fun limits(): Single<AppLimitsDto>
    }
}
