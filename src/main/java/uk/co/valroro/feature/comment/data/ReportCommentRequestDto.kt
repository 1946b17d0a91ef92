package uk.co.valroro.feature.comment.data

import com.google.gson.annotations.SerializedName

/**
 * Request body for reporting a comment.
 */
class ReportCommentRequestDto(
    @SerializedName("reason")
    val reason: String = "",
    @SerializedName("comment_id")
    val commentId: String = "",
)
