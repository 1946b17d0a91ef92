package uk.co.valroro.feature.event.domain

import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan

/**
 * a button on an event, linking to some external url.
 */
data class EventButton(
    override val id: String,
    val title: String,
    val url: String,
    val secret: Boolean = false,
    val requiredPlans: List<SubscriptionPlan> = emptyList(),
) : WithEntityId {

    /**
     * false when requiredPlans is empty, which is the default for a new button.
     */
    fun hasRequiredPlans() = requiredPlans.isNotEmpty()
}
