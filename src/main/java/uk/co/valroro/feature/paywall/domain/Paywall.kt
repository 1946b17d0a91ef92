package uk.co.valroro.feature.paywall.domain

data class Paywall(
    val heading: String? = null,
    val description: String? = null,
    val plans: List<SubscriptionPlan> = emptyList(),
    /** A plan the user already holds outside this app's purchases, if known. */
    val currentPlan: Plan? = null
) {
    val title: String? get() = heading

    /** Access is granted by any active plan. */
    val hasAccess: Boolean get() = isUnlocked()

    /**
     * Unlocked when any plan is active; a paywall without plans stays locked.
     */
    fun isUnlocked(): Boolean = plans.any { it.isActive }

    /**
     * A subscription plan; the store fields are null until the store's product details are known.
     */
    data class Plan(
        val id: String,
        val name: String? = null,
        val productIds: List<String> = emptyList(),
        val isActive: Boolean = false,
        val productId: String? = productIds.firstOrNull(),
        val price: String? = null,
        val freeTrialPeriod: String? = null,
        /** The link to the plan's page on the server. */
        val uri: String? = null,
        /** Where the user manages this plan's subscription. */
        val url: String? = null,
        /** Higher tiers unlock more; plans of one tier are alternatives. */
        val tier: Int = 0,
        /** The plan's icon. */
        val imageUrl: String? = null,
        /** Where the account's subscription to this plan was bought, if it was. */
        val purchaseState: PurchaseState = NotPurchased
    ) {
        /** The plan the account is on now. */
        val isCurrent: Boolean get() = isActive

        val title: String? get() = name

        val manageUrl: String? get() = url
    }
}
