/*
 * Tells the server that a walkthrough step was seen. The first startup value decides whether to
 * send anything, and only an unfinished walkthrough leads to a POST with the step id in the path.
 * A Hilt module binds this class as MarkStepAsSeen.
 */
package uk.co.valroro.feature.account.data.onboarding

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.POST
import retrofit2.http.Path
import uk.co.valroro.feature.account.domain.onboarding.MarkStepAsSeen
import uk.co.valroro.feature.configuration.domain.ObserveStartup
import uk.co.valroro.feature.configuration.domain.WalkthroughStep

class NetworkMarkStepAsSeen @Inject constructor(
    private val retrofit: Provider<Retrofit>,
    private val observeStartup: ObserveStartup,
) : MarkStepAsSeen {

    override fun markStepAsSeen(step: WalkthroughStep): Completable =
        observeStartup().take(1).firstOrError().flatMapCompletable { startup ->
            if (startup.isWalkthroughFinished) {
                Completable.complete()
            } else {
                // The API is built on each call from the provider, so it uses whatever Retrofit
                // instance the provider gives at that moment.
                val api = createApi()
                api.markStepAsSeen(stepId = step.id)
            }
        }

    private fun createApi(): Api {
        val retrofit = this.retrofit.get()
        val api = retrofit.create<Api>()
        return api
    }

    interface Api {
        @POST("/api/v2/walkthrough_steps/{stepId}/mark_seen")
        fun markStepAsSeen(@Path("stepId") stepId: String): Completable
    }

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    internal abstract class Module {
        @Binds
        abstract fun bindMarkStepAsSeen(networkMarkStepAsSeen: NetworkMarkStepAsSeen): MarkStepAsSeen
    }
}
