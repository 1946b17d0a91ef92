package uk.co.valroro.feature.comment.domain

/**
 * A new or edited comment: its text, the ids of uploaded images and videos, a GIF's address, the ids of the members it mentions
 * and a sticker's id.
 */
data class CreateCommentRequest(
    val text: String,
    val imageIds: List<String> = emptyList(),
    val videoIds: List<String> = emptyList(),
    val gifUrl: String? = null,
    val mentions: List<String> = emptyList(),
    val stickerId: String? = null,
)
