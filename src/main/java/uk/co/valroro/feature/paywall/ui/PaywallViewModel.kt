/*
 * Drives a paywall screen by loading paywall plans, the premium-app flag and network state into
 * LiveData, and by starting plan purchases. `loadPaywall` starts two subscriptions. Each waits for
 * a network connection, then posts either a `PaywallUIEntity` result or a premium flag.
 * `premiumLive` combines those two sources. `startPurchase` fetches the paywall again before
 * deciding whether to buy, or to emit a plan event instead. Purchase callbacks reach the view
 * model through a weak reference, and completion, failure or clearing invalidates the cached
 * paywall through `getPaywall.invalidate()`.
 */
package uk.co.valroro.feature.paywall.ui

import android.app.Activity
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlin.Result
import kotlin.Unit
import timber.log.Timber
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.configuration.domain.IsPremiumApp
import uk.co.valroro.feature.paywall.MultiTierMode
import uk.co.valroro.feature.paywall.analytics.PaywallPayment
import uk.co.valroro.feature.paywall.analytics.PaywallView
import uk.co.valroro.feature.paywall.analytics.SentryPaywallLogger
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.paywall.domain.invalidate
import uk.co.valroro.feature.purchase.domain.PurchaseItem
import uk.co.valroro.feature.purchase.domain.PurchasedItem
import uk.co.valroro.lib.androidx.lifecycle.SingleLiveData
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.androidx.lifecycle.setEvent
import uk.co.valroro.lib.billingclient.BillingError
import uk.co.valroro.lib.rx.network.RxNetwork

@HiltViewModel
class PaywallViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getPaywall: GetPaywall,
    private val purchaseItem: PurchaseItem,
    private val uiEntityMapper: PaywallUIEntity.Mapper,
    private val isPremiumApp: IsPremiumApp,
    private val rxNetwork: RxNetwork,
    @MultiTierMode private val multiTierMode: Boolean,
    private val analyticsClient: AnalyticsClient,
    private val paywallLogger: SentryPaywallLogger
) : ViewModel() {

    /**
     * Holds success from `postUiEntity` or failure from `logFreshPaywallFailure`, so observers
     * must check the `Result` before using the entity.
     */
    private val _uiEntity = MutableLiveData<Result<PaywallUIEntity>>()

    private val disposables = CompositeDisposable()
    /**
     * Starts already disposed, so `onCleared` can dispose it even if no purchase ever ran.
     */
    private var purchaseDisposable: Disposable = Disposables.disposed()
    private val _purchaseResult = MutableLiveData<Result<PurchasedItem<Paywall.Plan>>>()
    private val _purchaseStarted = MutableLiveData<Unit>()
    private val _networkConnected = SingleLiveData<Boolean>()
    private val isAPiPremium = SingleLiveData<Boolean>()
    private val _planEvent = MutableLiveData<SingleUseEvent<Paywall.Plan>>()

    val purchaseResult: LiveData<Result<PurchasedItem<Paywall.Plan>>> = _purchaseResult
    val purchaseStarted: LiveData<Unit> = _purchaseStarted
    /**
     * Emits nothing until `isAPiPremium` has a value, then follows each `_uiEntity` result. For
     * example, with isPremium true, a paywall with hasAccess false gives true and one with
     * hasAccess true gives false. A failed result passes isPremium through unchanged.
     */
    val premiumLive: LiveData<Boolean> = isAPiPremium.switchMap { isPremium ->
        _uiEntity.map { result ->
            if (result.isFailure) isPremium
            else !result.getOrThrow().toPaywall().hasAccess && isPremium
        }
    }
    val planEvent: LiveData<SingleUseEvent<Paywall.Plan>> = _planEvent
    /**
     * The connection subscription starts only on first access, and `NONE` does no locking, so the
     * first read should come from a single thread. The subscription is added to `disposables`, so
     * `onCleared` stops it.
     */
    val onNetworkConnected: LiveData<Boolean> by lazy(LazyThreadSafetyMode.NONE) {
        rxNetwork
            .observeConnection()
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onNext = { networkConnected -> _networkConnected.postValue(networkConnected) },
                onError = ::logNetworkConnectedFailure
            ).addTo(disposables)

        _networkConnected
    }
    val uiEntity: LiveData<Result<PaywallUIEntity>> = _uiEntity

    private val sourceId: String? get() = savedStateHandle[sourceIdKey]
    private val sourceType: String? get() = savedStateHandle[sourceTypeKey]
    
    /**
     * A missing array gives an empty set, and duplicate entries collapse into one.
     */
    private val subscriptions: Set<String> get() = savedStateHandle.get<Array<String>>(subscriptionsKey).orEmpty().toSet()

    /**
     * Sends the view event once per view-model instance, and only when both the source id and the
     * source type are non-blank.
     */
    init {
        val sourceId = sourceId
        val sourceType = sourceType

        if (!sourceId.isNullOrBlank() && !sourceType.isNullOrBlank()) {
            analyticsClient.send(
                PaywallView(
                    sourceId = sourceId,
                    sourceType = sourceType
                )
            )
        }
    }

    /**
     * Each call adds two more subscriptions to `disposables`, and both wait for a connection
     * before doing any work.
     */
    fun loadPaywall() { 
        subscribeFreshPaywall()
        subscribeIsPremiumApp()
    }

    @VisibleForTesting
    public override fun onCleared() {
        disposables.clear()
        purchaseDisposable.dispose()

        invalidatePaywall()
    }

    private fun invalidatePaywall() {
        getPaywall.invalidate()
    }

    /**
     * Success is already posted by `doOnSuccess` inside `fetchPaywallWithUpdate`, so only the
     * error handler is needed here.
     */
    private fun subscribeFreshPaywall() {
        disposables.add(
            fetchPaywallWithUpdate()
                .subscribeBy(onError = ::logFreshPaywallFailure)
        )
    }

    private fun fetchPaywall(): Single<PaywallUIEntity> = 
        getPaywall()
        .map(::buildUiEntity)

    /**
     * Without multi-tier mode, plans are grouped by id and only the first group's list is kept.
     * For example, ids [a, b, a] keep the two plans with id a. No plans gives an empty list.
     */
    private fun buildUiEntity(paywall: Paywall): PaywallUIEntity {
        val paywall =
            if (multiTierMode) paywall
            else paywall.copy(plans = paywall.plans.groupBy { it.id }.firstNotNullOfOrNull { it.value }.orEmpty())

        return uiEntityMapper.map(paywall, subscriptions)
    }

    /**
     * The fetch runs only after `awaitConnection` completes. The emitted entity is also posted to
     * `_uiEntity`, so callers that re-fetch refresh the screen too.
     */
    private fun fetchPaywallWithUpdate(): Single<PaywallUIEntity> =
        rxNetwork
            .awaitConnection() // try to update data if network becomes available
            .andThen(
                fetchPaywall()
                    .doOnSuccess(::postUiEntity)
            )
    
    private fun postUiEntity(uiEntity: PaywallUIEntity) {
        _uiEntity.postValue(Result.success(uiEntity))
    }

    private fun logFreshPaywallFailure(t: Throwable) {
        _uiEntity.postValue(Result.failure(t))
        Timber.e(t, "Failed to get fresh paywall")
    }

    /**
     * Errors are logged and then replaced with false, so `setPremiumState` receives a value even
     * on failure.
     */
    private fun subscribeIsPremiumApp() {
        disposables.add(
            rxNetwork.awaitConnection()
                .andThen(isPremiumApp())
                .subscribeOn(Schedulers.io())
                .doOnError(::logPremiumConfigFailure)
                .onErrorReturn(::defaultPremiumFallback)
                .subscribeBy(onSuccess = ::setPremiumState)
        )
    }

    private fun logPremiumConfigFailure(t: Throwable) {
        Timber.e(t, "Failed to load isPremiumApp config")
    }

    private fun defaultPremiumFallback(throwable: Throwable): Boolean = false

    private fun setPremiumState(property: Boolean) {
        isAPiPremium.postValue(property)
    }

    /**
     * Re-fetches the paywall so the decision uses current plans rather than what the screen shows.
     * A fetch failure is posted to `uiEntity` and no purchase starts.
     */
    fun startPurchase(activity: Activity, plan: Paywall.Plan) {
        disposables.add(
            fetchPaywallWithUpdate()
                .subscribeBy(
                    onSuccess = { uiEntity ->
                        startPurchase(
                            activity = activity,
                            paywall = uiEntity.toPaywall(),
                            plan = plan
                        )
                    },
                    onError = ::logFreshPaywallFailure
                )
        )
    }

    /**
     * Chooses among three outcomes. An active plan emits that plan as an event. No current plan,
     * or a plan that `PlanExt.isUpgrade` accepts, starts a purchase. Any other case emits the
     * current plan as an event.
     */
    private fun startPurchase(activity: Activity, paywall: Paywall, plan: Paywall.Plan) {
        val activePlan = paywall.plans.find { it.isActive }
        val highTierPlan = paywall.currentPlan
        if (activePlan != null) {
            _planEvent.setEvent(activePlan)
        } else if (highTierPlan == null || PlanExt.isUpgrade(highTierPlan, plan)) {
            _purchaseStarted.postValue(Unit)
            // The purchase callbacks use this weak reference rather than `this`, and every path
            // that ends the purchase clears it.
            val reference = WeakReference(this)

            // `purchaseStarted` is posted before the purchase stream is subscribed. The start is
            // logged in `doOnSubscribe` once subscription happens.
            purchaseDisposable = purchaseItem(activity, plan, paywall)
                .doOnSubscribe { onPurchaseStart(plan) }
                .doOnDispose { clearReference(reference) }
                .subscribeBy(
                    onNext = { onPurchaseSuccess(reference, it) },
                    onError = { onPurchaseFailure(plan, reference, it) },
                    onComplete = { onPurchaseComplete(plan, reference) }
                )
        } else {
            _planEvent.setEvent(highTierPlan)
        }
    }

    private fun onPurchaseStart(plan: Paywall.Plan) {
        paywallLogger.logPurchaseStarted(plan)
        trackPaymentEvent(plan, "paywall-payment-start")
    }

    private fun onPurchaseSuccess(
        reference: WeakReference<PaywallViewModel>,
        result: PurchasedItem<Paywall.Plan>
    ) {
        paywallLogger.logPurchasedItem(result)
        // If the view model has already been collected, the purchased item is still logged but no
        // result is posted.
        reference.get()?._purchaseResult?.postValue(Result.success(result))
    }

    private fun onPurchaseFailure(
        plan: Paywall.Plan,
        reference: WeakReference<PaywallViewModel>,
        e: Throwable
    ) {
        Timber.e(e, "Failed to purchase item $plan")
        // A failed purchase posts the error and drops the cached paywall, so the next fetch
        // reloads it.
        reference.get()?.apply {
            _purchaseResult.postValue(Result.failure(e))
            invalidatePaywall()
        }
        reference.clear()
        // Billing errors get an extra logger call on top of the Timber log.
        if (BillingError.isBillingError(e)) {
            paywallLogger.logBillingError(plan)
        }
    }

    private fun onPurchaseComplete(
        plan: Paywall.Plan,
        reference: WeakReference<PaywallViewModel>
    ) {
        // The completion is logged even when the reference is gone, but the analytics event and
        // the invalidation need the live view model.
        paywallLogger.logPurchaseCompleted(plan)
        reference.get()?.trackPaymentEvent(plan, "paywall-payment-complete")
        reference.get()?.invalidatePaywall()
        reference.clear()
    }

    private fun clearReference(reference: WeakReference<PaywallViewModel>) {
        reference.clear()
    }

    /**
     * Like the view event, payment events are skipped when the source id or the source type is
     * null or blank. The plan's id is sent as the subscription, and its productId is sent as the
     * plan.
     */
    private fun trackPaymentEvent(plan: Paywall.Plan, type: String) {
        val sourceId = sourceId
        val sourceType = sourceType

        if (!sourceId.isNullOrBlank() && !sourceType.isNullOrBlank()) {
            analyticsClient.send(
                PaywallPayment(
                    type = type,
                    sourceId = sourceId,
                    sourceType = sourceType,
                    subscription = plan.id,
                    plan = plan.productId,
                    price = plan.price,
                    uri = plan.uri
                )
            )
        }
    }

    private fun logNetworkConnectedFailure(it: Throwable) {
        Timber.e(it, "onNetworkConnected")
    }

    /**
     * Keys under which the navigation arguments are read from `SavedStateHandle`. The
     * subscriptions key is expected to hold a string array.
     */
    companion object {
        const val sourceIdKey = "KEY_ARG_SOURCE_ID"
        const val sourceTypeKey = "KEY_ARG_SOURCE_TYPE"
        const val subscriptionsKey = "KEY_ARG_SUBSCRIPTIONS"
    }
}
