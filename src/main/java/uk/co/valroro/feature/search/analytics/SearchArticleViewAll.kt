/*
 * Defines the "search-article-view-all" event; articleId defaults to "0", and ifBlank plus
 * toString send a blank query as the text "null".
 */
package uk.co.valroro.feature.search.analytics

import uk.co.valroro.feature.analytics.Event

class SearchArticleViewAll(
    val session: String,
    val query: String,
    val articleId: String = "0"
) : Event() {
    override val name: String = "search-article-view-all"
    override val attributes: Map<String, String>
        get() = mapOf(
            "session" to session,
            "query" to query.ifBlank { null }.toString(),
            "article_id" to articleId
        )
}
