/*
 * Restores the user's subscriptions by asking the billing client for owned subscription purchases,
 * keeping only those whose package name matches this app, then verifying each with the backend and
 * acknowledging it. The companion functions take the instance and the billing client as arguments,
 * so one client created per invoke is passed along the whole chain. Failures for single purchases
 * are logged and swallowed, so the returned Completable completes even when some purchases fail.
 */
package uk.co.valroro.feature.purchase.data.verify

import android.app.Application
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.paywall.domain.RestoreOwnedSubscriptions
import uk.co.valroro.feature.purchase.domain.verify.VerifyPurchase
import uk.co.valroro.lib.billingclient.BillingClientRx
import uk.co.valroro.lib.billingclient.BillingClientRxExt

class RestoreOwnedSubscriptionsImpl @Inject constructor(
    private val application: Application,
    private val verifyPurchase: VerifyPurchase,
    private val billingClientFactory: BillingClientRx.Factory
) : RestoreOwnedSubscriptions {
    override fun invoke(): Completable {
        // A new client is created on every call; it is shared by the query and every acknowledge
        // call, and ensureClosed ties its lifetime to the returned chain.
        val rx = billingClientFactory.create()
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val completable = rx
            .queryPurchases(params)
            .flatMapCompletable { filterOwnPurchases(this, rx, it) }
        // Closes the billing client once the chain terminates
        return with(BillingClientRxExt) { completable.ensureClosed(rx) }
    }

    private fun verifyPurchases(purchases: List<Purchase>, rx: BillingClientRx): Completable {
        // flatMapCompletable subscribes to every purchase's chain without waiting for the previous
        // one, so verifications can overlap. An empty list completes at once.
        return Observable
            .fromArray(*purchases.toTypedArray())
            .flatMapCompletable { verifyAndAcknowledge(rx, this, it) }
    }

    companion object {
        @JvmStatic
        fun filterOwnPurchases(
            impl: RestoreOwnedSubscriptionsImpl,
            rx: BillingClientRx,
            purchases: List<Purchase>
        ): Completable {
            return purchases
                .filter {
                    // Purchases reported for another package are dropped before any network call.
                    it.packageName == impl.application.packageName
                }.run {
                    impl.verifyPurchases(this, rx)
                }
        }

        @JvmStatic
        fun verifyAndAcknowledge(
            rx: BillingClientRx,
            impl: RestoreOwnedSubscriptionsImpl,
            purchase: Purchase
        ): Completable {
            // Built here but only subscribed through andThen, so acknowledging happens only after
            // verification completes.
            val acknowledge = rx
                .acknowledgePurchase(purchase)
                .doOnError { logAcknowledgeError(purchase, it) }
            return impl
                .verifyPurchase
                .verify(purchase, BillingClient.ProductType.SUBS)
                .doOnError { logVerifyError(purchase, it) }.andThen(acknowledge).onErrorComplete()
        }

        private fun logAcknowledgeError(purchase: Purchase, e: Throwable) {
            Timber.e(e, "Error acknowledging $purchase")
        }

        private fun logVerifyError(purchase: Purchase, e: Throwable) {
            Timber.e(e, "Error verifying $purchase")
        }
    }
}
