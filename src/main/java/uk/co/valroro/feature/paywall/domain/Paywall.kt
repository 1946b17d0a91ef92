package uk.co.valroro.feature.paywall.domain

data class Paywall(
    val heading: String? = null,
    val description: String? = null,
    val plans: List<SubscriptionPlan> = emptyList()
) {
    /**
     * Unlocked when any plan is active; a paywall without plans stays locked.
     */
    fun isUnlocked(): Boolean = plans.any { it.isActive }
}
