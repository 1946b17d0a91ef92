/*
 * Turns a Post into the ordered VerticalPost items shown by the immersive list. A header always
 * comes first. When the post requires any plan, the header is the only item. Otherwise the first
 * button, if there is one, adds a web element. With no button, the first media item decides the
 * rest: up to three further images, each preloaded through Glide, or one video.
 */
package uk.co.valroro.feature.post.ui.immersive

import android.app.Application
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import javax.inject.Inject
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.image.ui.ImageExt
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.PostMedia
import uk.co.valroro.lib.view.WindowExt

class VerticalPostFactory @Inject constructor(
    private val application: Application
) {

    /**
     * The header carries the post's first media item, whatever its type.
     */
    private fun createHeader(post: Post, hasAccess: Boolean): PostElementHeader =
        PostElementHeader(post.id, post.getContent()?.toString(), post.getMedia().firstOrNull(), hasAccess)

    private fun preloadImage(image: Image) {
        val windowSize = WindowExt.getWindowSize(application)
        // The version is chosen for the window height, and Glide preloads it at that version's own
        // width and height. Nothing is preloaded when there is no version or no url.
        val optimalImg = ImageExt.getOptimalVersion(image, application, windowSize.y.toFloat())
        // Preload the image version fitting the window height.
        optimalImg?.url?.let { url ->
            Glide
                .with(application)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .preload(optimalImg.width, optimalImg.height)

        }
    }

    fun createVerticalPosts(post: Post): List<VerticalPost> {
        // A post is open only when its required plans list is empty.
        val hasAccess = post.getRequiredPlans().isEmpty()
        val hasIApMediaContent = hasAccess.not()

        val items = mutableListOf<VerticalPost>()
        // !hasIApMediaContent equals hasAccess, so the header is always marked open or locked.
        items.add(createHeader(post, !hasIApMediaContent))

        if (hasIApMediaContent) {
            return items
        }

        // A button takes precedence over all media.
        val actionButton = post.getButtons().firstOrNull()
        if (actionButton != null) {
            // A null locked flag counts as unlocked, so the two flags passed here are always
            // opposites.
            items.add(
                PostElementWeb(
                    post.id,
                    actionButton?.link,
                    post.getWallName(),
                    !(actionButton?.locked ?: false),
                    post.isSponsoredFlag(),
                    actionButton?.locked ?: false
                )
            )
        } else {
            // Only the type of the first media item matters. If it is an image, videos later in
            // the list are ignored.
            val media = post.getMedia().firstOrNull()
            when (media) {
                is PostMedia.Image -> {
                    // The first image belongs to the header, so at most 3 further images are added.
                    // If there are fewer images, only those are added.
                    media.let { baseImg ->
                        val copyItems = post.getMedia().filterIsInstance(PostMedia.Image::class.java)
                        // Index 0 is the header's image. With 6 images, end is 4 and indices 1 to
                        // 3 are added. With 2 images, only index 1 is added. With 1 image, none
                        // are.
                        val end = if (copyItems.size > 4) 4 else copyItems.size
                        for (i in 1 until end) {
                            // Preload img.
                            val img = copyItems[i]
                            preloadImage(img.image)
                            items.add(PostElementImage(post.id, img.image))
                        }
                    }
                }
                is PostMedia.Video -> {
                    // Only the first media item's video is added.
                    items.add(PostElementVideo(post.id, media.video))
                }
                else -> {}
            }
        }
        return items
    }
}
