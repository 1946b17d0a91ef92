package uk.co.valroro.feature.paywall.analytics

import uk.co.valroro.feature.analytics.Event

/**
 * A step of a purchase started from the paywall; [type] is the event name, e.g.
 * "paywall-payment-start". Missing plan values are sent as empty strings.
 */
data class PaywallPayment(
    val type: String,
    val sourceId: String,
    val sourceType: String,
    val subscription: String,
    val plan: String?,
    val price: String?,
    val uri: String?
) : Event() {

    override val name: String = type

    override val attributes: Map<String, String>
        get() = mapOf(
            "source_id" to sourceId,
            "source_type" to sourceType,
            "subscription" to subscription,
            "plan" to plan.orEmpty(),
            "price" to price.orEmpty(),
            "uri" to uri.orEmpty()
        )
}
