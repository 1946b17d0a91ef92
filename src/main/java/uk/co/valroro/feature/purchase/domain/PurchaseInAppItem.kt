package uk.co.valroro.feature.purchase.domain

import android.app.Activity
import io.reactivex.Observable

/**
 * Buys the one-time (in-app) product [productId] through the store from [activity]. Emits the
 * purchased product id at each processing stage (see [PurchasedItem.Status]) and completes once
 * it is acknowledged.
 */
fun interface PurchaseInAppItem {
    operator fun invoke(activity: Activity, productId: String): Observable<PurchasedItem<String>>
}
