package uk.co.valroro.feature.post.ui.immersive

import androidx.recyclerview.widget.DiffUtil
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.video.domain.Video

/**
 * One element of a post in the immersive feed: the header comes first, followed by the post's
 * further images, its video or its action button page.
 */
abstract class VerticalPost(open val postId: String) {

    /**
     * Elements are the same item when they are of the same kind and belong to the same post, and,
     * for further images, show the same image; any other difference is a content change.
     */
    class ItemCallback private constructor() : DiffUtil.ItemCallback<VerticalPost>() {
        override fun areItemsTheSame(oldItem: VerticalPost, newItem: VerticalPost): Boolean =
            oldItem.javaClass == newItem.javaClass && oldItem.postId == newItem.postId &&
                (oldItem !is PostElementImage || oldItem.image == (newItem as PostElementImage).image)

        override fun areContentsTheSame(oldItem: VerticalPost, newItem: VerticalPost): Boolean =
            oldItem == newItem

        companion object {
            val instance = ItemCallback()
        }
    }
}

/**
 * A further image of the post (the first one belongs to the header).
 */
data class PostElementImage(
    override val postId: String,
    val image: Image,
) : VerticalPost(postId)

/**
 * The post's video, played while the element is on screen.
 */
data class PostElementVideo(
    override val postId: String,
    val video: Video,
) : VerticalPost(postId)

/**
 * The page behind the post's action button: [link] is shown in a web view. A locked button
 * ([isLocked]) is not [isEnabled].
 */
data class PostElementWeb(
    override val postId: String,
    val link: String?,
    val wallName: String?,
    val isEnabled: Boolean,
    val isSponsored: Boolean,
    val isLocked: Boolean,
) : VerticalPost(postId)
