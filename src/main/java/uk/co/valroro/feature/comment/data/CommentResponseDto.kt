package uk.co.valroro.feature.comment.data

import com.google.gson.annotations.SerializedName

/**
 * A single comment, under the top-level "comment" key.
 */
data class CommentResponseDto(
    @SerializedName("comment")
    val comment: CommentDto,
)
