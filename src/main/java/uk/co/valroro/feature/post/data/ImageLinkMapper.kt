package uk.co.valroro.feature.post.data

import javax.inject.Inject
import uk.co.valroro.feature.post.domain.ImageLink

class ImageLinkMapper @Inject constructor() {

    /**
     * An entry without href yields no link. The templated flag has no place in ImageLink and is
     * dropped; the link is not shareable.
     */
    fun toImageLink(entry: ImageLinkDto): ImageLink? =
        entry.href?.let { href ->
            ImageLink(
                url = href,
            )
        }

    fun linksToImageLink(entry: LinksDto): ImageLink? =
        entry
            .image
            ?.let { imageLink -> toImageLink(imageLink) }
}
