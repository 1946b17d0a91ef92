package uk.co.valroro.feature.paywall.ui

import javax.inject.Inject
import uk.co.valroro.feature.paywall.domain.Paywall

/**
 * What the paywall screen shows: the paywall and the plans offered for the content that opened it.
 */
data class PaywallUIEntity(
    val paywall: Paywall,
    val plans: List<Paywall.Plan>
) {
    fun toPaywall(): Paywall = paywall

    class Mapper @Inject constructor() {

        /**
         * With [subscriptions] (plan or product ids allowed for the content) only the matching plans
         * are offered; without, every plan is.
         */
        fun map(paywall: Paywall, subscriptions: Set<String>): PaywallUIEntity =
            PaywallUIEntity(
                paywall = paywall,
                plans = if (subscriptions.isEmpty()) paywall.plans
                else paywall.plans.filter { plan -> plan.id in subscriptions || plan.productIds.any { it in subscriptions } }
            )
    }
}
