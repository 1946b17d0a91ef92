package uk.co.valroro.feature.post.data

import javax.inject.Inject
import uk.co.valroro.feature.post.domain.ImageLink

class ImageLinkMapper @Inject constructor() {

    /**
     * An entry without href yields no link. A missing templated flag defaults to false.
     */
    fun toImageLink(entry: ImageLinkDto): ImageLink? =
        entry.href?.let { href ->
            ImageLink(
                href = href,
                templated = entry.templated ?: false
            )
        }

    fun linksToImageLink(entry: LinksDto): ImageLink? =
        entry
            .image
            ?.let { imageLink -> toImageLink(imageLink) }
}
