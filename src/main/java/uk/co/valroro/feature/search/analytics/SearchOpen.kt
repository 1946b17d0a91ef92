/*
 * Defines the "search-open" event, whose only attribute is the session identifier.
 */
package uk.co.valroro.feature.search.analytics

import uk.co.valroro.feature.analytics.Event

class SearchOpen(
    val session: String
) :
    Event() {
    override val name: String = "search-open"
    override val attributes: Map<String, String>
        get() = mapOf(
            "session" to session
        )
}
