/*
 * The header element of a vertical post, with optional text and media. isVideo is true only for
 * video media.
 */
package uk.co.valroro.feature.post.ui.immersive

import uk.co.valroro.feature.post.domain.PostMedia

data class PostElementHeader(
    override val postId: String,
    val headerText: String?,
    val media: PostMedia?,
    val isAllowed: Boolean,
) : VerticalPost(postId) {
    val isVideo: Boolean = media is PostMedia.Video
}
