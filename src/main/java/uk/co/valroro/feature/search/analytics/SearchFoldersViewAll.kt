/*
 * Defines the "search-folders-view-all" event, which carries only the session and the query; a
 * blank query is sent as "null".
 */
package uk.co.valroro.feature.search.analytics

import uk.co.valroro.feature.analytics.Event

class SearchFoldersViewAll(
    val session: String,
    val query: String
) : Event() {
    override val name: String = "search-folders-view-all"
    override val attributes: Map<String, String>
        get() = mapOf(
            "session" to session,
            "query" to query.ifBlank { null }.toString()
        )
}
