package uk.co.valroro.feature.paywall.ui

import uk.co.valroro.feature.paywall.domain.Paywall

object PlanExt {

    /**
     * Buying [plan] while holding [current] is an upgrade when it is of a higher tier.
     */
    fun isUpgrade(current: Paywall.Plan, plan: Paywall.Plan): Boolean = plan.tier > current.tier
}
