package uk.co.valroro.feature.post.domain

import uk.co.valroro.feature.video.domain.Video as VideoModel
import uk.co.valroro.feature.image.domain.Image as ImageModel

/**
 * One media item of a post. Identity (see PostMediaAdapter) rests on [id] alone.
 */
sealed class PostMedia {
    abstract val id: String

    fun id(): String = id

    data class Image(override val id: String, val image: ImageModel) : PostMedia() {
        fun image(): ImageModel = image
    }

    /**
     * The image may be missing while the gif is still processing.
     */
    data class Gif(override val id: String, val image: ImageModel?) : PostMedia() {
        fun image(): ImageModel? = image
    }

    data class Video(override val id: String, val video: VideoModel) : PostMedia() {
        fun video(): VideoModel = video

        // The playable url of the video, null until it is available
        val url: String?
            get() = video.url
    }
}
