package uk.co.valroro.feature.purchase.domain

import android.app.Activity
import io.reactivex.Observable
import uk.co.valroro.feature.paywall.domain.Paywall

/**
 * Buys [plan] of [paywall] through the store from [activity]. Emits the purchased item at each
 * processing stage (see [PurchasedItem.Status]) and completes once it is acknowledged.
 */
fun interface PurchaseItem {
    operator fun invoke(activity: Activity, plan: Paywall.Plan, paywall: Paywall): Observable<PurchasedItem<Paywall.Plan>>
}
