package uk.co.valroro.feature.paywall.domain

data class SubscriptionPlan(
    val id: String,
    val name: String? = null,
    val productIds: List<String> = emptyList(),
    val isActive: Boolean = false
)
