/*
 * Turns one Google Play purchase into a stream of status updates for the item. It emits
 * GOOGLE_PURCHASED at once, then API_VERIFIED when backend verification completes, then
 * GOOGLE_ACKNOWLEDGED when the supplied acknowledge Completable completes. Because concatWith
 * subscribes to each source only after the previous one finishes, acknowledgement never starts
 * unless verification succeeded, and an error ends the stream there. Alongside this, a background
 * verification job is enqueued when the stream is subscribed and started once every step has
 * completed.
 */
package uk.co.valroro.feature.purchase.data

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import uk.co.valroro.feature.purchase.domain.ProcessPurchase
import uk.co.valroro.feature.purchase.domain.PurchasedItem
import uk.co.valroro.feature.purchase.domain.verify.VerifyPurchase
import uk.co.valroro.feature.purchase.domain.verify.VerifyPurchaseJob

class ProcessPurchaseImpl @Inject constructor(
    private val verifyPurchase: VerifyPurchase,
    private val verifyPurchaseJob: VerifyPurchaseJob
) : ProcessPurchase {

    companion object {
        fun <Item> PurchasedItem<Item>.apiVerified(): PurchasedItem<Item> =
            copy(status = PurchasedItem.Status.API_VERIFIED)

        fun <Item> PurchasedItem<Item>.googleAcknowledged(): PurchasedItem<Item> =
            copy(status = PurchasedItem.Status.GOOGLE_ACKNOWLEDGED)
    }

    override fun <Item> observePurchase(
        item: Item,
        purchaseJobInput: VerifyPurchaseJob.Input,
        product: ProductDetails,
        purchase: Purchase,
        acknowledgePurchase: Completable
    ): Observable<PurchasedItem<Item>> {
        // The status given here is always replaced through copy before emission, so subscribers
        // never see this instance directly.
        val purchasedItem = PurchasedItem(item, purchase.purchaseToken, PurchasedItem.Status.API_VERIFIED)
        // Verification is not triggered here; it begins only when the concat chain subscribes
        // after the first emission.
        val verifyPurchaseApi = verifyPurchase.verify(purchase, product.productType)
            .toSingle { purchasedItem.apiVerified() }.toObservable()

        val androidAcknowledge = acknowledgePurchase
            .toSingle { purchasedItem.googleAcknowledged() }.toObservable()

        return Observable.just(purchasedItem.copy(status = PurchasedItem.Status.GOOGLE_PURCHASED))
            .concatWith(verifyPurchaseApi)
            .concatWith(androidAcknowledge)
            .doOnSubscribe { enqueueVerificationJob(purchaseJobInput) }
            .doOnComplete { startVerification(purchaseJobInput) }
    }

    private fun enqueueVerificationJob(input: VerifyPurchaseJob.Input) {
        verifyPurchaseJob.enqueueJob(input)
    }

    private fun startVerification(input: VerifyPurchaseJob.Input) {
        verifyPurchaseJob.startJob(input)
    }
}
