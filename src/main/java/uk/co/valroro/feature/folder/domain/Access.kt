package uk.co.valroro.feature.folder.domain

import uk.co.valroro.feature.paywall.domain.SubscriptionPlan

/**
 * The subscription plan that unlocks a folder or asset; null when it is free to everyone.
 */
data class Access(
    val subscriptionPlan: SubscriptionPlan? = null
)
