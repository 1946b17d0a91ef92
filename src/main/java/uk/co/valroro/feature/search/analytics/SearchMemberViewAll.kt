/*
 * Defines the "search-member-view-all" event; userId defaults to "0", and the query is sent
 * exactly as given, blank or not.
 */
package uk.co.valroro.feature.search.analytics

import uk.co.valroro.feature.analytics.Event

class SearchMemberViewAll(
    val session: String,
    val query: String,
    val userId: String = "0"
) : Event() {
    override val name: String = "search-member-view-all"
    override val attributes: Map<String, String>
        get() = mapOf(
            "session" to session,
            "query" to query,
            "user_id" to userId
        )
}
