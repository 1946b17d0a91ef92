/*
 * Holds a video as read from its DTO and adapts it into a one-version Image, so image-based code
 * can show it.
 */
package uk.co.valroro.feature.video.domain

import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.image.domain.ImageVersion

class Video(
    val id: String?,
    val versions: VideoVersions?,
    val url: String?,
    val width: Int?,
    val height: Int?
) {

    fun toImage(): Image {
        val imageId = "0"
        // A null url becomes an empty base URL and null sizes become 0. Signatures and the
        // thumbnail are left empty.
        val version = ImageVersion(
            id = imageId,
            baseUrl = url.orEmpty(),
            signature = "",
            thumbnailUrl = "",
            thumbnailSignature = "",
            width = width ?: 0,
            height = height ?: 0
        )
        return Image.create(
            imageId,
            mapOf(Pair(imageId, version))
        )
    }
}
