/*
 * Refreshes signed-in user data each time an observed lifecycle reaches ON_RESUME. It reloads the
 * user, asks for a subscription refresh, tags the error reporter with the cached account id and
 * reschedules event alarms. Being a singleton with one CompositeDisposable, it clears the previous
 * round's subscriptions on each resume, so only the latest refresh stays live. Without a login
 * token, nothing after that clear runs.
 */
package uk.co.valroro.feature.home.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.sentry.Sentry
import io.sentry.protocol.User
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import uk.co.valroro.feature.account.data.onboarding.SubscriptionRepository
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.event.domain.RescheduleEventAlarms
import uk.co.valroro.lib.auth.LoginDataVault

@Singleton
internal class RefreshStartupInfo @Inject constructor(
    private val loginDataVault: LoginDataVault,
    private val accountRepository: AccountRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val rescheduleEventAlarms: RescheduleEventAlarms
) : LifecycleEventObserver {

    companion object

    /**
     * Lets code outside injection fetch this singleton from the application component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Dependencies {
        fun getRefreshStartupInfo(): RefreshStartupInfo
    }

    private val disposables = CompositeDisposable()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_RESUME)
            return

        // Cleared before the token check, so logging out still cancels the previous round's work
        // on the next resume.
        disposables.clear()

        if (loginDataVault.getToken() == null) {
            return
        }

        disposables += accountRepository.loadUser()
                .subscribeBy(onError = Timber::e)

        subscriptionRepository.requestRefresh()

        // Uses whatever account is cached now, which may predate the loadUser call above, and
        // skips this step when there is none.
        accountRepository.cachedAccount?.also {
            val user = User()
            user.id = it.id
            Sentry.getCurrentHub().setUser(user)
        }

        disposables += rescheduleEventAlarms().subscribeBy(
            onError = Timber::e,
            onComplete = { Timber.d("Event alarms have been rescheduled!") }
        )
    }

}
