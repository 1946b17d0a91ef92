package uk.co.valroro.feature.post.domain

/**
 * A document attached to a post.
 */
data class PostAttachment(
    val url: String,
    val name: String,
    val mimeType: String,
)
