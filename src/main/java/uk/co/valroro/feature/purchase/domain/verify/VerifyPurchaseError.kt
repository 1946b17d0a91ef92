package uk.co.valroro.feature.purchase.domain.verify

import com.android.billingclient.api.Purchase

/**
 * A purchase the backend refused to verify, with the reason it gave. [cause] is the original
 * HTTP error.
 */
sealed class VerifyPurchaseError(
    val purchase: Purchase,
    message: String,
    cause: Throwable
) : Exception(message, cause) {

    /** The purchase is already bound to another account ("exclusive"). */
    class PurchaseExclusive(purchase: Purchase, cause: Throwable) :
        VerifyPurchaseError(purchase, "Purchase is owned by another account: ${purchase.orderId}", cause)

    /** The request lacked the purchase id ("required"). */
    class PurchaseRequired(purchase: Purchase, cause: Throwable) :
        VerifyPurchaseError(purchase, "Purchase id is required: ${purchase.orderId}", cause)

    /** The backend found the subscription invalid. */
    class SubscriptionInvalid(purchase: Purchase, cause: Throwable) :
        VerifyPurchaseError(purchase, "Subscription is invalid: ${purchase.orderId}", cause)

    /** Google rejected the purchase when the backend checked it. */
    class GoogleError(purchase: Purchase, cause: Throwable) :
        VerifyPurchaseError(purchase, "Google could not verify purchase: ${purchase.orderId}", cause)

    companion object {
        fun purchaseExclusive(purchase: Purchase, cause: Throwable): VerifyPurchaseError =
            PurchaseExclusive(purchase, cause)

        fun purchaseRequired(purchase: Purchase, cause: Throwable): VerifyPurchaseError =
            PurchaseRequired(purchase, cause)

        fun subscriptionInvalid(purchase: Purchase, cause: Throwable): VerifyPurchaseError =
            SubscriptionInvalid(purchase, cause)

        fun googleError(purchase: Purchase, cause: Throwable): VerifyPurchaseError =
            GoogleError(purchase, cause)
    }
}
