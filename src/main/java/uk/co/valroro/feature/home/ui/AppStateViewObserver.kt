/*
 * Ties the host activity's lifecycle to a paywall check. On ON_CREATE it starts observing the view
 * model's state events, and on ON_START it builds a paywall navigator for the activity. On
 * ON_RESUME, if a login token exists, it asks whether the app is premium and, if so, fetches the
 * paywall. The resulting State is posted back into the view model, and the observed event passes
 * any Locked action to the navigator.
 */
package uk.co.valroro.feature.home.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.paywall.ui.PaywallNavigation
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.androidx.lifecycle.observeEvents

class AppStateViewObserver(
        private val activity: MainActivity,
        private val appStateViewModel: AppStateViewModel,
        private val paywallNavigationFactory: PaywallNavigation.Factory
) : LifecycleEventObserver {

    /**
     * Null until the first ON_START and rebuilt on every later start, so an event handled before
     * then is dropped.
     */
    private var paywallNavigation: PaywallNavigation? = null

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            paywallNavigation = paywallNavigationFactory.create(activity)
        }

        if (event == Lifecycle.Event.ON_CREATE) {
            appStateViewModel.state.observeEvents(owner) { onStateChanged(it) }
        }

        // Logged-in users get the paywall state refreshed on every resume
        if (event == Lifecycle.Event.ON_RESUME && appStateViewModel.loginDataVault.getToken() != null) {
            // The chain runs on the io scheduler and is kept in the view model's disposables, so
            // delivery goes through postValue rather than a direct set.
            appStateViewModel.disposables += appStateViewModel.isPremiumApp()
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        if (it) {
                            appStateViewModel.getPaywall().map { action ->
                                // A locked paywall opens the paywall; an unlocked one does nothing.
                                State(if (action.isUnlocked()) null else State.Action.Locked(action))
                            }
                        } else {
                            // A non-premium app yields a State with no action, so nothing is
                            // shown.
                            Single.just(State())
                        }
                    }
                    .subscribeBy(
                        onError = Timber::e,
                        onSuccess = { appStateViewModel.mutableState.postValue(SingleUseEvent(it)) }
                    )
        }
    }

    private fun onStateChanged(state: State) {
        // Does nothing when the action is null or the navigator has not been created yet.
        state.action?.let { paywallNavigation?.handle(it) }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Dependencies {
        fun getPaywallNavigationFactory(): PaywallNavigation.Factory
    }

    data class State(
        val action: Action? = null
    ) {
        sealed class Action {
            /** The user has no active plan of the app's paywall. */
            data class Locked(val paywall: Paywall) : Action()
        }
    }
}
