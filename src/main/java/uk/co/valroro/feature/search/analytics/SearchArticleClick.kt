/*
 * Defines the "search-article-click" event with session, query and article id. Its attributes are
 * rebuilt on each read, and a blank query such as " " is sent as "null".
 */
package uk.co.valroro.feature.search.analytics

import uk.co.valroro.feature.analytics.Event

class SearchArticleClick(
    val session: String,
    val query: String,
    val articleId: String
) : Event() {
    override val name: String = "search-article-click"
    override val attributes: Map<String, String>
        get() = mapOf(
            "session" to session,
            "query" to query.ifBlank { null }.toString(),
            "article_id" to articleId
        )
}
