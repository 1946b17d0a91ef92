/*
 * Buys a subscription plan in one Rx chain whose order matters. The payment lock is created and
 * confirmed before the store is queried, the store's flow runs with a single chosen offer, and the
 * lock is removed only after the purchase stream completes. Errors go through releaseLockOnError,
 * which keeps a lock held by another payment and removes this device's lock otherwise. Only invoke
 * creates the billing client, which ensureClosed receives with the chain; the companion helpers
 * hold no state.
 */
package uk.co.valroro.feature.purchase.data

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.paywall.data.ByFreePricingPhase
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.purchase.domain.CreatePaymentLock
import uk.co.valroro.feature.purchase.domain.PaymentLock
import uk.co.valroro.feature.purchase.domain.ProcessPurchase
import uk.co.valroro.feature.purchase.domain.PurchaseItem
import uk.co.valroro.feature.purchase.domain.PurchasedItem
import uk.co.valroro.feature.purchase.domain.RemovePaymentLock
import uk.co.valroro.feature.purchase.domain.verify.VerifyPurchaseJob
import uk.co.valroro.lib.billingclient.BillingClientRx
import uk.co.valroro.lib.billingclient.BillingClientRxExt

/**
 * Buys a subscription plan with Google Play Billing: takes the payment lock, launches the store's
 * flow for the plan's product, then verifies and acknowledges the purchase ([ProcessPurchase]).
 * The lock is released when the purchase ends, whether it completed or failed, except when the
 * lock belongs to another payment.
 */
class GoogleBillingPurchaseItem @Inject constructor(
    private val billingClientFactory: BillingClientRx.Factory,
    private val createPaymentLock: CreatePaymentLock,
    private val removePaymentLock: RemovePaymentLock,
    private val processPurchase: ProcessPurchase
) : PurchaseItem {

    override fun invoke(activity: Activity, plan: Paywall.Plan, paywall: Paywall): Observable<PurchasedItem<Paywall.Plan>> {
        // A plan without a store product fails at once, before any client is created or any lock
        // is requested.
        val productId = plan.productId
            ?: return Observable.error(IllegalArgumentException("Plan ${plan.id} has no store product"))
        val billingClient = billingClientFactory.create()
        // concatWith subscribes to removePaymentLock only after the purchase stream completes, and
        // onErrorComplete keeps a failed removal from failing a finished purchase. Because that
        // error is swallowed before onErrorResumeNext, the lock is removed at most once per
        // attempt.
        val purchase = createPaymentLock()
            .doOnSuccess { Timber.d("Payment lock $it") }
            .flatMap { confirmLock(it) }
            .flatMap { queryProductDetails(billingClient, productId) }
            .flatMapObservable { details -> launchPurchase(activity, billingClient, plan, productId, details) }
            .concatWith(removePaymentLock().onErrorComplete())
            .onErrorResumeNext { error: Throwable -> releaseLockOnError(error) }
        return with(BillingClientRxExt) { purchase.ensureClosed(billingClient) }
    }

    private fun launchPurchase(
        activity: Activity,
        billingClient: BillingClientRx,
        plan: Paywall.Plan,
        productId: String,
        details: ProductDetails
    ): Observable<PurchasedItem<Paywall.Plan>> {
        // Offers are ordered by ByFreePricingPhase with reversed = false, and the first offer's
        // token is used. A null or empty offer list fails with IllegalStateException, which then
        // releases the lock like any other error that is not a lock error.
        val offerToken = details.subscriptionOfferDetails.orEmpty()
            .sortedWith(ByFreePricingPhase(reversed = false))
            .firstOrNull()?.offerToken
            ?: return Observable.error(IllegalStateException("No subscription offer for $productId"))
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details)
                        .setOfferToken(offerToken)
                        .build()
                )
            )
            .build()
        // The plan itself is the item emitted at each stage, and the job input marks the product
        // as SUBS with consumable left false.
        return billingClient.launchPurchaseFlow(activity, productId, flowParams)
            .flatMapObservable { purchase ->
                processPurchase.observePurchase(
                    plan,
                    VerifyPurchaseJob.Input(productId, BillingClient.ProductType.SUBS),
                    details,
                    purchase,
                    billingClient.acknowledgePurchase(purchase)
                )
            }
    }

    /**
     * Example: a lock held by another device gives PaymentLock.Exception, which is re-emitted
     * untouched so that lock survives. A failed product query instead removes this device's lock
     * first, then re-emits the original error even if the removal itself failed.
     */
    private fun releaseLockOnError(error: Throwable): Observable<PurchasedItem<Paywall.Plan>> =
        if (error is PaymentLock.Exception) {
            Observable.error(error)
        } else {
            removePaymentLock().onErrorComplete().andThen(Observable.error(error))
        }

    companion object {
        /**
         * A lock held by another payment refuses the purchase; this device's own lock (new, or
         * left from an earlier attempt) lets it go on.
         */
        private fun confirmLock(state: CreatePaymentLock.State): Single<PaymentLock> = when (state) {
            is CreatePaymentLock.State.New -> Single.just(state.lock)
            is CreatePaymentLock.State.Existing ->
                if (state.isSameLock) Single.just(state.lock) else Single.error(PaymentLock.Exception(state.lock))
        }

        /**
         * Products are queried as SUBS. Unlike the in-app path, billing errors are not wrapped in
         * PurchaseItemException and pass through unchanged. A result without productId fails with
         * IllegalStateException.
         */
        private fun queryProductDetails(billingClient: BillingClientRx, productId: String): Single<ProductDetails> {
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                )
                .build()
            return billingClient.queryProductDetails(params)
                .map { list ->
                    list.firstOrNull { it.productId == productId }
                        ?: throw IllegalStateException("Store has no product $productId")
                }
        }
    }
}
