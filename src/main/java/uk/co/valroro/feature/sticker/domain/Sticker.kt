/*
 * Holds a sticker id with optional PNG and WebP images; preferredImage picks WebP, else PNG.
 */
package uk.co.valroro.feature.sticker.domain

import uk.co.valroro.feature.image.domain.Image

data class Sticker(
    val id: String,
    val png: Image?,
    val webp: Image?,
) {
    val preferredImage get() = webp ?: png
}
