/*
 * Decides which subscription plans a user still needs for a restricted feature. The answer is none
 * if any restricted plan matches, by id, an active plan in the paywall; otherwise it is every
 * restricted plan.
 */
package uk.co.valroro.feature.paywall.data

import javax.inject.Inject

import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan

class GetRequiredSubscription @Inject constructor(
    private val planMapper: SubscriptionPlanDtoMapper
) {
    private fun PlanRestrictions.mapRestrictedPlans(): List<SubscriptionPlan> {
        // Null entries and entries without a plan are dropped.
        return planRestrictions.orEmpty().filterNotNull().mapNotNull { it.plan?.let(planMapper::map) }
    }

    fun getRequiredPlans(
        paywall: Paywall,
        subscriptionScope: PlanRestrictions
    ): List<SubscriptionPlan> {
        val restrictedPlans = subscriptionScope.mapRestrictedPlans()
        val activePlansMap = paywall.plans
            .filter { it.isActive }
            .associateBy { it.id }
        val isAllowed = restrictedPlans.any { activePlansMap[it.id] != null }
        // With no restrictions the result is also empty.
        return if (isAllowed) emptyList() else restrictedPlans
    }
}
