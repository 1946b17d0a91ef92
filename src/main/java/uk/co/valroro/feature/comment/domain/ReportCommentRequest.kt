package uk.co.valroro.feature.comment.domain

/**
 * A report of [commentId]; with [blockUser] the comment's author is blocked after the report.
 */
data class ReportCommentRequest(
    val commentId: String,
    val reason: String,
    val blockUser: Boolean = false,
)
