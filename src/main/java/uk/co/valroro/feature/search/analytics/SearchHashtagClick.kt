/*
 * Defines the "search-hashtag-click" event; ifBlank turns an empty or whitespace query into null,
 * and toString writes that as "null".
 */
package uk.co.valroro.feature.search.analytics

import uk.co.valroro.feature.analytics.Event

class SearchHashtagClick(
    val session: String,
    val query: String,
    val hashtag: String
) : Event() {
    override val name: String = "search-hashtag-click"
    override val attributes: Map<String, String>
        get() = mapOf(
            "session" to session,
            "query" to query.ifBlank { null }.toString(),
            "hashtag" to hashtag
        )
}
