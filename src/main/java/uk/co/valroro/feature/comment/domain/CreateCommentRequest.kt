package uk.co.valroro.feature.comment.domain

/**
 * A new or edited comment: its text and the ids of uploaded images and videos.
 */
data class CreateCommentRequest(
    val text: String,
    val imageIds: List<String> = emptyList(),
    val videoIds: List<String> = emptyList(),
)
