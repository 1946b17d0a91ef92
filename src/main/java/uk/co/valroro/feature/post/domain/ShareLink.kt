package uk.co.valroro.feature.post.domain

/**
 * A public link to share a post; [url] is null when the post has no share link.
 */
data class ShareLink(
    val url: String?,
    val title: String?,
    val text: String?,
)
