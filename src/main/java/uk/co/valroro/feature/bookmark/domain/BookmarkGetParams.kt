package uk.co.valroro.feature.bookmark.domain

/**
 * One page of the account's bookmarks, filtered by type; page null asks for the first page.
 */
data class BookmarkGetParams(
    val perPage: Int,
    val page: Int? = null,
    val bookmarkTypes: List<BookmarkType?> = emptyList(),
)
