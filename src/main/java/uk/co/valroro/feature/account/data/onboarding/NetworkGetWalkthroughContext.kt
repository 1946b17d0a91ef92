/*
 * Builds the walkthrough context the same way. The first startup value and the first configuration
 * value are zipped into a WalkthroughContext holding the configured walkthrough, its completion
 * flag and the step to resume. A Hilt module binds this class as the app-wide
 * GetWalkthroughContext.
 */
package uk.co.valroro.feature.account.data.onboarding

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.onboarding.GetWalkthroughContext
import uk.co.valroro.feature.account.domain.onboarding.WalkthroughContext
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.configuration.domain.ObserveStartup

class NetworkGetWalkthroughContext @Inject constructor(
    private val getConfiguration: GetConfiguration,
    private val observeStartup: ObserveStartup,
) : GetWalkthroughContext {

    override fun invoke(): Single<WalkthroughContext> {
        val startupSingle = observeStartup().take(1).firstOrError()
        val configurationSingle = getConfiguration().take(1).firstOrError()
        return Singles.zip(
            startupSingle, configurationSingle,
            zipper = { startup, configuration ->
                val isFinished = startup.isWalkthroughFinished
                WalkthroughContext(
                    walkthrough = configuration.walkthrough,
                    walkthroughCompleted = isFinished,
                    lastStep = if (isFinished) null else startup.currentWalkthroughStep,
                )
            }
        )
    }

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    internal abstract class Module {
        /**
         * Binds is enough because the constructor is injectable; Hilt supplies this class wherever
         * GetWalkthroughContext is requested.
         */
        @Binds
        abstract fun bindGetWalkthroughContext(networkGetWalkthroughContext: NetworkGetWalkthroughContext): GetWalkthroughContext
    }
}
