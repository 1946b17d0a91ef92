/*
 * Decides whether the paywall should show and publishes that decision to AppStateViewModel. For a
 * premium app, the paywall is fetched on the io scheduler. Otherwise false is emitted at once.
 */
package uk.co.valroro.feature.home.ui

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.feature.paywall.domain.getPaywall
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent

class PremiumAppHandler(
    private val appStateViewModel: AppStateViewModel
) {
    operator fun invoke(isPremiumApp: Boolean): Single<Boolean> {
        return if (isPremiumApp) {
            appStateViewModel.getPaywall.getPaywall().subscribeOn(Schedulers.io())
                .map { paywall ->
                    !paywall.isUnlocked()
                }
        } else {
            Single.just(false)
        }
    }

    fun onPaywallResult(isPaywallEnabled: Boolean) {
        // postValue lets this be called from a background thread, such as after the io-scheduled
        // fetch.
        appStateViewModel.paywallEvent.postValue(SingleUseEvent(isPaywallEnabled))
    }
}
