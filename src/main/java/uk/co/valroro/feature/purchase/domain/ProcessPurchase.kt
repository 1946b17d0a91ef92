package uk.co.valroro.feature.purchase.domain

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import io.reactivex.Completable
import io.reactivex.Observable
import uk.co.valroro.feature.purchase.domain.verify.VerifyPurchaseJob

/**
 * Takes a purchase made in the store through API verification and acknowledgement, emitting
 * [item] at each stage.
 */
interface ProcessPurchase {
    fun <Item> observePurchase(
        item: Item,
        purchaseJobInput: VerifyPurchaseJob.Input,
        product: ProductDetails,
        purchase: Purchase,
        acknowledgePurchase: Completable
    ): Observable<PurchasedItem<Item>>
}
