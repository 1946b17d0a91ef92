package uk.co.valroro.feature.paywall.data

import dagger.Reusable
import javax.inject.Inject
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan

@Reusable
class SubscriptionPlanDtoMapper @Inject constructor() {

    /**
     * A plan without an id maps to null. Blank product ids are dropped.
     */
    fun map(dto: SubscriptionPlanDto): SubscriptionPlan? {
        val id = dto.id ?: return null
        return SubscriptionPlan(
            id = id,
            name = dto.name,
            productIds = dto.androidSubscriptions.orEmpty().mapNotNull { it?.productId }.filter { it.isNotBlank() },
            isActive = dto.active == true,
            imageUrl = dto.imageUrl
        )
    }
}
