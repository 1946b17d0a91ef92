package uk.co.valroro.feature.paywall.data

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import dagger.Reusable
import javax.inject.Inject
import uk.co.valroro.feature.configuration.domain.Startup
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan

@Reusable
class PaywallMapper @Inject constructor() {

    /**
     * Plans without an id are dropped. A plan is active when the server marks it so, or when a
     * current purchase holds one of its Android products.
     */
    @Suppress("UNUSED_PARAMETER")
    fun postsConverter(
        paywallDto: PaywallDto,
        productList: List<ProductDetails>,
        startup: Startup,
        purchaseList: List<Purchase>
    ): Paywall {
        val purchasedIds = purchaseList.flatMap { it.products }.toSet()
        val plans = paywallDto.plans.orEmpty().filterNotNull().mapNotNull { plan ->
            val id = plan.id ?: return@mapNotNull null
            val productIds = plan.androidSubscriptions.orEmpty().mapNotNull { it?.productId }.filter { it.isNotBlank() }
            // The store's details of the plan's first product known to the store give its price
            // and free trial; the offer with a free phase is preferred.
            val product = productList.firstOrNull { it.productId in productIds }
            val phases = product?.subscriptionOfferDetails.orEmpty()
                .sortedWith(ByFreePricingPhase(reversed = false))
                .firstOrNull()?.pricingPhases?.pricingPhaseList.orEmpty()
            SubscriptionPlan(
                id = id,
                name = plan.name,
                productIds = productIds,
                isActive = plan.active == true || productIds.any { it in purchasedIds },
                productId = product?.productId ?: productIds.firstOrNull(),
                price = phases.lastOrNull()?.formattedPrice,
                freeTrialPeriod = phases.firstOrNull { it.priceAmountMicros == 0L }?.billingPeriod,
                url = PLAY_SUBSCRIPTIONS_URL,
                imageUrl = plan.imageUrl
            )
        }
        return Paywall(
            heading = paywallDto.paywallHeading,
            description = paywallDto.paywallDescription,
            plans = plans
        )
    }

    private companion object {
        /** Play Store page where the user manages store subscriptions. */
        const val PLAY_SUBSCRIPTIONS_URL = "https://play.google.com/store/account/subscriptions"
    }
}
