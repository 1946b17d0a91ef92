package uk.co.valroro.feature.paywall.domain

/**
 * What the user needs to open a piece of content: nothing, one of the subscription plans, or an
 * in-app purchase of one of the products.
 */
sealed class PremiumStatus {

    object Free : PremiumStatus()

    data class Subscription(val plans: List<SubscriptionPlan>) : PremiumStatus() {
        /** The first plan that unlocks the content, if any. */
        val subscriptionId: String?
            get() = plans.firstOrNull()?.id
    }

    data class InAppPurchase(val products: List<String>) : PremiumStatus() {
        /** The first product that unlocks the content. */
        val productId: String
            get() = products.first()
    }
}
