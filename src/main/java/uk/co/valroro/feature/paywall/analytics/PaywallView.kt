package uk.co.valroro.feature.paywall.analytics

import uk.co.valroro.feature.analytics.Event

/**
 * The paywall was shown for the content [sourceId] of kind [sourceType].
 */
data class PaywallView(val sourceId: String, val sourceType: String) : Event() {

    override val name: String = "paywall-view"

    override val attributes: Map<String, String>
        get() = mapOf(
            "source_id" to sourceId,
            "source_type" to sourceType
        )
}
