/*
 * Derives the onboarding state from the first startup value and the first configuration value,
 * zipped into an OnBoardingState once both have arrived. If either source errors or ends before
 * emitting, the Single fails.
 */
package uk.co.valroro.feature.account.data.onboarding

import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.account.domain.onboarding.GetOnBoardingState
import uk.co.valroro.feature.account.domain.onboarding.OnBoardingState
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.configuration.domain.ObserveStartup

class NetworkGetOnBoardingState @Inject constructor(
    private val getConfiguration: GetConfiguration,
    private val observeStartup: ObserveStartup,
) : GetOnBoardingState {
    override fun invoke(): Single<OnBoardingState> {
        val startupSingle = observeStartup().take(1).firstOrError()
        val configurationSingle = getConfiguration().take(1).firstOrError()
        return Singles.zip(
            startupSingle, configurationSingle,
            zipper = { startup, configuration ->
                val isLoggedIn = startup.isLoggedIn
                val isWalkthroughOn = configuration.walkthrough.enabled

                val isCompleted = if (isWalkthroughOn) startup.isWalkthroughFinished else true
                val onBoardingState = OnBoardingState(
                    accountOnBoardingCompleted = isLoggedIn,
                    walkthroughOnBoardingCompleted = isCompleted,
                    walkthroughEnabled = isWalkthroughOn,
                )
                Timber.d("onBoardingState=$onBoardingState")
                onBoardingState
            }
        )
    }
}
