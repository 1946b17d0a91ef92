/*
 * Asks the backend to verify a store purchase of the given product type.
 */
package uk.co.valroro.feature.purchase.domain.verify

import com.android.billingclient.api.Purchase
import io.reactivex.Completable

interface VerifyPurchase {
    fun verify(purchase: Purchase, productType: String): Completable
}
