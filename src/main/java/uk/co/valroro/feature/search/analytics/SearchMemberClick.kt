/*
 * Defines the "search-member-click" event, which sends userId under "user_id"; a blank query is
 * sent as the string "null".
 */
package uk.co.valroro.feature.search.analytics

import uk.co.valroro.feature.analytics.Event

class SearchMemberClick(
    val session: String,
    val query: String,
    val userId: String
) : Event() {
    override val name: String = "search-member-click"
    override val attributes: Map<String, String>
        get() = mapOf(
            "session" to session,
            "query" to query.ifBlank { null }.toString(),
            "user_id" to userId
        )
}
