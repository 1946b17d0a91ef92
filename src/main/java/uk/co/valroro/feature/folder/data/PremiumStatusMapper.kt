package uk.co.valroro.feature.folder.data

import javax.inject.Inject
import uk.co.valroro.feature.paywall.data.GetRequiredSubscription
import uk.co.valroro.feature.paywall.data.OwnedProductsDto
import uk.co.valroro.feature.paywall.data.PlanRestrictions
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.paywall.domain.PremiumStatus
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan

/**
 * What the account still needs to open a folder or asset: an in-app product it does not own
 * comes first, then the subscription plans it does not hold; otherwise it is free.
 */
class PremiumStatusMapper @Inject constructor(
    private val getRequiredSubscription: GetRequiredSubscription,
) {
    fun requiredPlans(paywall: Paywall, restrictions: PlanRestrictions): List<SubscriptionPlan> =
        getRequiredSubscription.getRequiredPlans(paywall, restrictions)

    fun map(
        paywall: Paywall,
        ownedProducts: OwnedProductsDto,
        restrictions: PlanRestrictions,
        products: List<String>?,
    ): PremiumStatus {
        val productIds = products.orEmpty()
        val plans = requiredPlans(paywall, restrictions)
        return when {
            productIds.isNotEmpty() && productIds.none(ownedProducts::hasProduct) -> PremiumStatus.InAppPurchase(productIds)
            plans.isNotEmpty() -> PremiumStatus.Subscription(plans)
            else -> PremiumStatus.Free
        }
    }
}
