/*
 * Tracks whether the logged-in user has an active plan. Each requestRefresh sends a signal that
 * fetches the paywall on an io thread and maps it to true if any plan is active. The result is
 * delivered on the main thread into a BehaviorSubject, which subscriptionStream exposes and
 * isSubscribed reads.
 */
package uk.co.valroro.feature.account.data.onboarding

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.paywall.domain.getPaywall

@Singleton
internal class SubscriptionRepository @Inject constructor(
    private val accountRepository: AccountRepository,
    private val getPaywall: GetPaywall,
) {

    private val refreshRequests = PublishSubject.create<Unit>()
    private val subscriptionState: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val disposables = CompositeDisposable()

    val subscriptionStream: Observable<Boolean> = subscriptionState.hide()

    init {
        setUpRefreshSubscription()
        // Must come after setUpRefreshSubscription, because refreshRequests keeps no past signals
        // and a request sent before anyone listens is lost.
        requestRefresh()
    }

    private fun setUpRefreshSubscription() {
        disposables.add(refreshRequests.observeOn(Schedulers.io())
            .switchMapMaybe { refreshPaywall() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = ::emitSubscriptionState))
    }

    private fun refreshPaywall(): Maybe<Boolean> {
        if (accountRepository.cachedAccount == null) {
            Timber.d("The user is not logged in, thus skipping paywall refresh")
            // Empty emits nothing, so the last known state stays unchanged while logged out.
            return Maybe.empty()
        }
        Timber.d("Starting paywall refresh")
        return fetchPaywall()
    }

    private fun fetchPaywall(): Maybe<Boolean> = getPaywall
        .getPaywall()
        .doOnError { Timber.e(it, "Failed to acquire fresh paywall") }
        .toMaybe()
        .onErrorComplete()
        .map { it.hasActivePlan() }

    private fun Paywall.hasActivePlan(): Boolean = plans.any { it.isActive }

    private fun emitSubscriptionState(state: Boolean) {
        subscriptionState.onNext(state)
    }

    /**
     * Returns false until the first successful refresh has emitted a value.
     */
    fun isSubscribed(): Boolean = subscriptionState.value ?: false

    fun requestRefresh() {
        refreshRequests.onNext(Unit)
    }
}
