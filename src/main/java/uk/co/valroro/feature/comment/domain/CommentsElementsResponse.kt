package uk.co.valroro.feature.comment.domain

/**
 * A page of comment rows with the cursors (URLs) of the pages on either side and how many
 * comments each of those pages holds.
 */
data class CommentsElementsResponse(
    val elements: List<CommentsScreenElement> = emptyList(),
    val nextPage: String? = null,
    val nextPageCount: Int = 0,
    val previousPage: String? = null,
    val previousPageCount: Int = 0,
    val highlightedCommentId: String? = null,
    val parentCommentId: String? = null,
)
