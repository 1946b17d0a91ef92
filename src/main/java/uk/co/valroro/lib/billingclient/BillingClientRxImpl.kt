/*
 * Wraps the callback-based Play BillingClient in RxJava types. A BehaviorSubject holds the current
 * client, and connectedClients() passes on only CONNECTED ones. Each request runs once per
 * connected client and maps the result: OK succeeds, a disconnect publishes a Disconnected event
 * and completes empty, and any other code fails with a BillingError. Because an empty result emits
 * nothing, firstOrError keeps waiting for the next connected client. Several requests also merge
 * setupErrors(), so a SetupError event on the shared event subject fails them.
 */
package uk.co.valroro.lib.billingclient

import android.app.Activity
import androidx.annotation.VisibleForTesting
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * billingClient holds the latest client and replays it to each new subscriber. billingClientEvents
 * carries the Disconnected, SetupError, PurchasesUpdated and PurchasesUpdateListenerError events
 * that the methods below publish or read.
 */
class BillingClientRxImpl constructor(
    private val billingErrorFactory: BillingErrorFactory,
    private val billingClient: BehaviorSubject<BillingClient>,
    private val billingClientEvents: Subject<BillingEvent>,
    private val compositeDisposable: CompositeDisposable
) : BillingClientRx, Disposable {

    companion object {
        private const val UNIT_VALUE = 1L

        // Entry points for BillingResponseListener, which serves the four async billing callbacks
        // the same way the lambdas below do.
        @JvmStatic
        fun handleAcknowledgeResponse(emitter: MaybeEmitter<BillingResult>, impl: BillingClientRxImpl, billingClient: BillingClient, result: BillingResult) =
            impl.emitResponse(emitter, billingClient, result, result)

        /**
         * On OK, emits the purchaseToken passed in rather than the BillingResult.
         */
        @JvmStatic
        fun handleConsumeResponse(emitter: MaybeEmitter<String>, impl: BillingClientRxImpl, billingClient: BillingClient, result: BillingResult, purchaseToken: String) =
            impl.emitResponse(emitter, billingClient, result, purchaseToken)

        @JvmStatic
        fun handleProductDetailsResponse(emitter: MaybeEmitter<List<ProductDetails>>, impl: BillingClientRxImpl, billingClient: BillingClient, result: BillingResult, details: List<ProductDetails>) =
            impl.emitResponse(emitter, billingClient, result, details)

        @JvmStatic
        fun handlePurchasesResponse(emitter: MaybeEmitter<List<Purchase>>, impl: BillingClientRxImpl, billingClient: BillingClient, result: BillingResult, purchases: List<Purchase>) =
            impl.emitResponse(emitter, billingClient, result, purchases)
    }

    /**
     * OK emits [value]; a disconnect is published as an event and completes empty (the caller
     * waits for the next connected client); anything else fails with the mapped [BillingError].
     */
    private fun <T : Any> emitResponse(emitter: MaybeEmitter<T>, billingClient: BillingClient, result: BillingResult, value: T) {
        // A late callback after the downstream has already disposed is dropped, and in that case
        // no Disconnected event is published either.
        if (emitter.isDisposed) return
        when {
            BillingResultExt.isOk(result) -> emitter.onSuccess(value)
            BillingResultExt.isDisconnected(result) -> {
                // The event is published before completing, so anything observing
                // billingClientEvents learns of the disconnect. The empty completion then leaves
                // the caller's stream waiting for another connected client.
                billingClientEvents.onNext(BillingEvent.Disconnected(billingClient, result.responseCode))
                emitter.onComplete()
            }
            else -> emitter.onError(billingErrorFactory.create(result))
        }
    }

    /**
     * Each PurchasesUpdateListenerError is flat-mapped to an error Observable, so the merged
     * stream terminates with the mapped BillingError.
     */
    override fun purchaseUpdates(): Observable<List<Purchase>> {
        val errors = billingClientEvents.filter { it is BillingEvent.PurchasesUpdateListenerError }
            .cast(BillingEvent.PurchasesUpdateListenerError::class.java)
            .flatMap { e -> listenerErrorObservable(this, e) }
        // PurchasesUpdated events are unwrapped to their purchase lists.
        val purchases = billingClientEvents.filter { it is BillingEvent.PurchasesUpdated }
            .cast(BillingEvent.PurchasesUpdated::class.java)
            .map { it.purchases }
        // The merge ends at the first listener error, so later purchase lists are no longer
        // delivered to that subscriber.
        return errors.mergeWith(purchases)
    }

    override fun queryProductDetails(query: QueryProductDetailsParams): Single<List<ProductDetails>> {
        // Example: client A reports a disconnect, so its Maybe completes empty and nothing is
        // emitted. Client B is then pushed as CONNECTED, the query is re-issued on B, and B's
        // details become the first item.
        return connectedClients().flatMapMaybe { billingClient: BillingClient ->
            queryProductDetailsSource(query, this, billingClient)
        }.run {
            // Whichever comes first wins: a mapped SetupError or a result. If the merged stream
            // completed with no item, firstOrError would fail with NoSuchElementException.
            setupErrors<List<ProductDetails>>().mergeWith(this).firstOrError()
        }
    }

    /**
     * No setupErrors are merged here, so this Single ends only on a connected client's token or on
     * a mapped consume error.
     */
    override fun consumePurchase(consumeParams: ConsumeParams): Single<String> {
        return connectedClients().flatMapMaybe { billingClient: BillingClient ->
            consumeSource(consumeParams, this, billingClient)
        }.firstOrError()
    }

    /**
     * Same retry-on-next-connected-client and SetupError handling as queryProductDetails.
     */
    override fun queryPurchases(query: QueryPurchasesParams): Single<List<Purchase>> {
        return connectedClients().flatMapMaybe { client ->
            queryPurchasesMaybe(query, this, client)
        }.run {
            setupErrors<List<Purchase>>().mergeWith(this).firstOrError()
        }
    }

    /**
     * Reports true when no client is held yet. Otherwise it is the inverse of the client's
     * isReady.
     */
    override fun isDisposed(): Boolean {
        return !(billingClient.value?.isReady ?: return true)
    }

    /**
     * The purchase-waiting Single is built first. It is subscribed only after the launch
     * Completable completes, and it succeeds with the first purchase whose products contain
     * productId.
     */
    override fun launchPurchaseFlow(activity: Activity, productId: String, flowParams: BillingFlowParams): Single<Purchase> {
        // Held weakly so the pending Single does not keep the Activity reachable. It is cleared on
        // success, error and dispose.
        val activityRef = WeakReference(activity)
        return purchaseUpdates()
            .flatMapMaybe { purchases -> findPurchaseByToken(productId, purchases) }
            .take(1)
            .singleOrError()
            .run {
                // Looking up the Activity is deferred until subscription. If it has already been
                // collected, requireActivity throws IllegalArgumentException and the Single fails.
                SingleFromCallable { requireActivity(activityRef) }
                    .flatMap { maybeActivity -> startBillingFlowSingle(this@BillingClientRxImpl, flowParams, this, maybeActivity) }
                    .doOnError { clearOnThrowable(activityRef, it) }
                    .doOnSuccess { clearReferenceValue(activityRef) }
                    .doOnDispose { clearReferenceValue(activityRef) }
            }
    }

    /**
     * The check is synchronous on the first connected client. take(1).singleOrError yields that
     * answer, or a mapped SetupError if one arrives first.
     */
    override fun isFeatureSupported(feature: String): Single<Boolean> {
        return connectedClients().map { client ->
            checkFeatureSupported(client, feature)
        }.run {
            setupErrors<Boolean>().mergeWith(this).take(1).singleOrError()
        }
    }

    // Pending and already acknowledged purchases need no acknowledgement.
    override fun acknowledgePurchase(purchase: Purchase): Completable {
        val purchaseState = purchase.purchaseState
        val acknowledged = purchase.isAcknowledged
        return when {
            purchaseState == Purchase.PurchaseState.PENDING -> Completable.complete()
            acknowledged -> Completable.complete()
            else -> acknowledgeWithParams(
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            )
        }
    }

    /**
     * Launching is synchronous. A disconnect result yields nothing and waits for the next
     * connected client. The Completable finishes on the first OK launch, or fails with a mapped
     * error.
     */
    override fun launchSubscriptionFlow(activity: Activity, flowParams: BillingFlowParams): Completable {
        return connectedClients().flatMapMaybe { client ->
            launchBillingFlow2(activity, flowParams, this, client)
        }.firstElement().ignoreElement()
    }

    /**
     * clear() disposes the held subscriptions but leaves the container usable. It does not end the
     * billing connection; dispose() does that.
     */
    override fun close() {
        compositeDisposable.clear()
    }

    @VisibleForTesting
    fun getBillingClientSubject(): BehaviorSubject<BillingClient> {
        return billingClient
    }

    /**
     * Ends the connection only for a client that is present and ready. A missing or not-ready
     * client is left untouched.
     */
    override fun dispose() {
        val client = billingClient.value
        if (client != null && client.isReady) {
            Timber.Forest.d("Billing:Disposing billingClientWrapperImpl=$this billingClient=$client state=${describeConnectionState(client)}")
            client.endConnection()
        }
    }

    @VisibleForTesting
    fun getBillingClientEvents(): Subject<BillingEvent> {
        return billingClientEvents
    }

    /**
     * Uses the first connected client. Unlike the other calls there is no disconnect mapping,
     * because the callback returns only an InAppMessageResult.
     */
    override fun showInAppMessage(activity: Activity, params: InAppMessageParams): Single<InAppMessageResult> {
        return connectedClients().take(1).singleOrError()
            .flatMap { client ->
                createInAppMessageSingle(activity, params, client)
            }
    }

    /**
     * Synchronous counterpart of emitResponse: OK becomes just(result), a disconnect publishes an
     * event and becomes empty, and any other code becomes an error.
     */
    private fun launchBillingFlow2(
        activity: Activity,
        flowParams: BillingFlowParams,
        impl: BillingClientRxImpl,
        billingClient: BillingClient
    ): MaybeSource<BillingResult> {
        val result = billingClient.launchBillingFlow(activity, flowParams)
        return when {
            BillingResultExt.isOk(result) -> Maybe.just(result)
            BillingResultExt.isDisconnected(result) -> {
                impl.billingClientEvents.onNext(BillingEvent.Disconnected(billingClient, result.responseCode))
                Maybe.empty()
            }
            else -> Maybe.error(impl.billingErrorFactory.create(result))
        }
    }

    private fun createInAppMessageSingle(
        activity: Activity,
        params: InAppMessageParams,
        billingClient: BillingClient
    ): SingleSource<InAppMessageResult> = Single.create { emitter: SingleEmitter<InAppMessageResult> ->
        billingClient.showInAppMessages(activity, params) { inAppMessageResult: InAppMessageResult ->
            emitInAppMessageResult(emitter, inAppMessageResult)
        }
    }

    /**
     * The callback result is mapped the same three ways as in emitResponse. On OK it emits the
     * details list.
     */
    private fun queryProductDetailsSource(
        query: QueryProductDetailsParams,
        impl: BillingClientRxImpl,
        billingClient: BillingClient
    ): MaybeSource<List<ProductDetails>> = Maybe.create<List<ProductDetails>> { emitter: MaybeEmitter<List<ProductDetails>> ->
        billingClient.queryProductDetailsAsync(query) { result: BillingResult, details: List<ProductDetails> ->
            if (emitter.isDisposed) return@queryProductDetailsAsync
            when {
                BillingResultExt.isOk(result) -> emitter.onSuccess(details)
                BillingResultExt.isDisconnected(result) -> {
                    impl.billingClientEvents.onNext(BillingEvent.Disconnected(billingClient, result.responseCode))
                    emitter.onComplete()
                }
                else -> emitter.onError(impl.billingErrorFactory.create(result))
            }
        }
    }

    /**
     * Never emits a T; it exists only to carry the mapped setup error.
     */
    private fun <T> setupErrorToObservable(impl: BillingClientRxImpl, it: BillingEvent.SetupError): Observable<T> =
        Observable.error(impl.billingErrorFactory.create(it.billingResult))

    /**
     * On OK it emits the token returned by consumeAsync. A disconnect completes empty so
     * consumePurchase retries on the next connected client.
     */
    private fun consumeSource(
        consumeParams: ConsumeParams,
        impl: BillingClientRxImpl,
        billingClient: BillingClient
    ): MaybeSource<String> = Maybe.create<String> { emitter: MaybeEmitter<String> ->
        billingClient.consumeAsync(consumeParams) { billingResult: BillingResult, outToken: String ->
            if (emitter.isDisposed) return@consumeAsync
            when {
                BillingResultExt.isOk(billingResult) -> emitter.onSuccess(outToken)
                BillingResultExt.isDisconnected(billingResult) -> {
                    impl.billingClientEvents.onNext(BillingEvent.Disconnected(billingClient, billingResult.responseCode))
                    emitter.onComplete()
                }
                else -> emitter.onError(impl.billingErrorFactory.create(billingResult))
            }
        }
    }

    /**
     * Every client received is logged, including CONNECTING or DISCONNECTED ones, before the
     * filter. Example: a CONNECTING client shows up in the log but triggers no request.
     */
    private fun connectedClients(): Observable<BillingClient> {
        return billingClient
            .doOnNext { billingClient: BillingClient ->
                logClientState(this, billingClient)
            }
            .filter { it.connectionState == BillingClient.ConnectionState.CONNECTED }
    }

    /**
     * On OK it emits the purchases list. Other codes are mapped as in emitResponse.
     */
    private fun queryPurchasesMaybe(
        query: QueryPurchasesParams,
        impl: BillingClientRxImpl,
        billingClient: BillingClient
    ): MaybeSource<List<Purchase>> = Maybe.create<List<Purchase>> { emitter: MaybeEmitter<List<Purchase>> ->
        billingClient.queryPurchasesAsync(query) { result: BillingResult, purchases: List<Purchase> ->
            if (emitter.isDisposed) return@queryPurchasesAsync
            when {
                BillingResultExt.isOk(result) -> emitter.onSuccess(purchases)
                BillingResultExt.isDisconnected(result) -> {
                    impl.billingClientEvents.onNext(BillingEvent.Disconnected(billingClient, result.responseCode))
                    emitter.onComplete()
                }
                else -> emitter.onError(impl.billingErrorFactory.create(result))
            }
        }
    }

    /**
     * Used only in log lines. Any state value not listed here prints "?".
     */
    private fun describeConnectionState(billingClient: BillingClient): String {
        return when (billingClient.connectionState) {
            BillingClient.ConnectionState.DISCONNECTED -> "DISCONNECTED"
            BillingClient.ConnectionState.CONNECTING -> "CONNECTING"
            BillingClient.ConnectionState.CONNECTED -> "CONNECTED"
            BillingClient.ConnectionState.CLOSED -> "CLOSED"
            else -> "?"
        }
    }

    /**
     * firstOrError waits for an OK or mapped-error acknowledgement across connected clients. The
     * emitted BillingResult is then discarded by the Completable conversion.
     */
    private fun acknowledgeWithParams(params: AcknowledgePurchaseParams): Completable =
        connectedClients().flatMapMaybe { billingClient: BillingClient ->
            acknowledgeMaybe(params, this, billingClient)
        }.run {
            firstOrError()
        }.toCompletable()

    /**
     * A disposed emitter is skipped, so a late callback neither publishes a Disconnected event nor
     * emits anything.
     */
    private fun acknowledgeMaybe(
        params: AcknowledgePurchaseParams,
        impl: BillingClientRxImpl,
        billingClient: BillingClient
    ): MaybeSource<BillingResult> = Maybe.create<BillingResult> { emitter: MaybeEmitter<BillingResult> ->
        billingClient.acknowledgePurchase(params) { billingResult: BillingResult ->
            if (!emitter.isDisposed) {
                when {
                    BillingResultExt.isOk(billingResult) -> emitter.onSuccess(billingResult)
                    BillingResultExt.isDisconnected(billingResult) -> {
                        impl.billingClientEvents.onNext(BillingEvent.Disconnected(billingClient, billingResult.responseCode))
                        emitter.onComplete()
                    }
                    else -> emitter.onError(impl.billingErrorFactory.create(billingResult))
                }
            }
        }
    }

    // Turns every setup failure reported by the client into an error.
    private fun <T> setupErrors(): Observable<T> {
        // Only SetupError events pass the filter. Each is turned into an error, so the first one
        // terminates every stream this is merged into.
        return billingClientEvents.filter { it is BillingEvent.SetupError }
            .cast(BillingEvent.SetupError::class.java)
            .flatMap { latestSetupError: BillingEvent.SetupError ->
                setupErrorToObservable<T>(this, latestSetupError)
            }
    }

    /**
     * Only an OK response counts as supported. A disconnect or any other code returns false rather
     * than failing.
     */
    private fun checkFeatureSupported(billingClient: BillingClient, feature: String): Boolean {
        return BillingResultExt.isOk(billingClient.isFeatureSupported(feature))
    }

    private fun clearOnThrowable(
        reference: WeakReference<Activity>,
        e: Throwable
    ): Unit =
        reference.clear()

    /**
     * If the launch fails, launchResultSingle is never subscribed and the error reaches the
     * caller. Otherwise the caller receives the matching purchase.
     */
    private fun startBillingFlowSingle(
        impl: BillingClientRxImpl,
        flowParams: BillingFlowParams,
        launchResultSingle: Single<Purchase>,
        activity: Activity
    ): SingleSource<Purchase> = impl.launchSubscriptionFlow(activity, flowParams)
        .andThen(launchResultSingle)

    private fun logClientState(impl: BillingClientRxImpl, billingClient: BillingClient) {
        // Logs this wrapper and the client together with a readable connection state.
        Timber.Forest.d("Billing:Received billingClientWrapperImpl=$impl billingClient=$billingClient state=${impl.describeConnectionState(billingClient)}")
    }

    /**
     * Always succeeds. Emissions after the Single is disposed are ignored by the Rx emitter.
     */
    private fun emitInAppMessageResult(emitter: SingleEmitter<InAppMessageResult>, inAppMessageResult: InAppMessageResult) {
        emitter.onSuccess(inAppMessageResult)
    }

    /**
     * Converts the listener error's BillingResult into a terminating error for purchaseUpdates.
     */
    private fun listenerErrorObservable(
        impl: BillingClientRxImpl,
        it: BillingEvent.PurchasesUpdateListenerError
    ): Observable<List<Purchase>> = Observable.error(impl.billingErrorFactory.create(it.billingResult))

    /**
     * Matches on product id, not on purchase token. An update with no matching purchase yields an
     * empty Maybe, so launchPurchaseFlow keeps waiting for a later update.
     */
    private fun findPurchaseByToken(
        productId: String,
        purchases: List<Purchase>
    ): MaybeSource<Purchase> {
        return purchases
            .firstOrNull { purchase -> purchase.products.contains(productId) }
            ?.let { Maybe.just(it) } ?: Maybe.empty()
    }

    /**
     * requireNotNull throws IllegalArgumentException with this message when the referent is gone.
     */
    private fun requireActivity(activityRef: WeakReference<Activity>): Activity =
        requireNotNull(activityRef.get()) { "Activity reference was garbage collected" }

    private fun clearReferenceValue(activityRef: WeakReference<Activity>) {
        // Called on both success and dispose, so the Activity is released however the purchase
        // Single ends.
        activityRef.clear()
    }
}
