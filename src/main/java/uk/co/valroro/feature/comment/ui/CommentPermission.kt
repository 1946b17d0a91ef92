package uk.co.valroro.feature.comment.ui

/**
 * What the viewer may do with the comments of one list: like them, and reply to them (threaded
 * replies).
 */
data class CommentPermission(
    val canLike: Boolean,
    val canReply: Boolean,
)
