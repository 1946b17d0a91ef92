package uk.co.valroro.feature.post.domain

/**
 * When [withPost] is true the author of the reported post is ignored as well.
 */
data class ReportPostRequest(
    val reason: String,
    val postId: String,
    val withPost: Boolean = false,
)
