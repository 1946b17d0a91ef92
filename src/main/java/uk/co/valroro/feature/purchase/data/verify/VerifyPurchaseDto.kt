/*
 * Builds the JSON body for the purchase verification request from a billing Purchase and its
 * product type. In-app purchases fill product_id, subscriptions fill subscription_id; both carry
 * the package name and token.
 */
package uk.co.valroro.feature.purchase.data.verify

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.gson.annotations.SerializedName
import dagger.Reusable
import javax.inject.Inject

class VerifyPurchaseDto(
    @SerializedName("package_name")
    val packageName: String,
    @SerializedName("subscription_id")
    val subscriptionId: String? = null,
    @SerializedName("product_id")
    val productId: String? = null,
    @SerializedName("token")
    val token: String
) {
    @Reusable
    class Factory @Inject constructor() {
        /**
         * Any productType other than INAPP or SUBS throws UnsupportedOperationException rather
         * than returning a body.
         */
        fun create(purchase: Purchase, productType: String): VerifyPurchaseDto {
            return create(purchase.products, productType, purchase.packageName, purchase.purchaseToken)
        }

        private fun create(
            productIds: List<String>,
            productType: String,
            packageName: String,
            token: String
        ): VerifyPurchaseDto {
            // Only the first product id is sent; for products ["a","b"] the body carries "a", and
            // an empty list leaves the id null.
            val productId = productIds.firstOrNull()
            return if (productType == BillingClient.ProductType.INAPP) {
                VerifyPurchaseDto(packageName = packageName, productId = productId, token = token)
            } else if (productType == BillingClient.ProductType.SUBS) {
                VerifyPurchaseDto(
                    packageName = packageName,
                    subscriptionId = productId,
                    token = token
                )
            } else {
                throw UnsupportedOperationException("Can not map productType=$productType to request body")
            }
        }
    }
}
