/*
 * Fetches the startup payload over Retrofit and maps it to a Startup through StartupMapper,
 * following the same deferred request path as the configuration fetch.
 */
package uk.co.valroro.feature.configuration.data

import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.http.GET
import uk.co.valroro.feature.configuration.domain.ObserveStartup
import uk.co.valroro.feature.configuration.domain.Startup
import uk.co.valroro.lib.okhttp3.annotation.MaxAge
import uk.co.valroro.lib.okhttp3.annotation.MaxStale

class NetworkGetStartup @Inject constructor(
    private val retrofit: Provider<Retrofit>,
    private val startupMapper: StartupMapper
) : ObserveStartup {

    /**
     * Each subscription builds a new Api and performs its own request, emitting one Startup or the
     * error.
     */
    override fun invoke(): Observable<Startup> {
        return Single.defer { fetchStartup() }
            .map(startupMapper::map)
            .toObservable()
    }

    private fun fetchStartup(): Single<StartupDto> {
        return retrofit.get().create(Api::class.java).startup()
    }

    /**
     * Uses the same root-relative path style and the same MaxAge and MaxStale values as the
     * configuration Api.
     */
    interface Api {
        @GET("/api/v1/startup")
        @MaxAge(unit = TimeUnit.SECONDS, until = 1)
        @MaxStale(unit = TimeUnit.DAYS, until = 90)
        fun startup(): Single<StartupDto>
    }
}
