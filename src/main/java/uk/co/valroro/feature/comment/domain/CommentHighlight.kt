package uk.co.valroro.feature.comment.domain

import org.joda.time.DateTime
import uk.co.valroro.feature.comment.data.CommentDto

/**
 * A comment to show in the middle of its list: the pages around [createdAt] are collected into
 * [comments], and the cursors and counts are updated in place as they load.
 */
class CommentHighlight(
    val highlightedCommentId: String,
    val parentCommentId: String?,
    val createdAt: DateTime?,
    val comments: MutableList<CommentDto> = ArrayList(),
) {
    var nextPage: String? = null
    var nextPageCount: Int = 0
    var previousPage: String? = null
    var previousPageCount: Int = 0
}
