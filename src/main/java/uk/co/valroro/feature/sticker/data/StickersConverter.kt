/*
 * Turns a sticker DTO into a domain Sticker, mapping each image that is present through
 * ImageMapper and giving null when the DTO has no id.
 */
package uk.co.valroro.feature.sticker.data

import javax.inject.Inject
import uk.co.valroro.feature.image.data.ImageMapper
import uk.co.valroro.feature.sticker.domain.Sticker

class StickersConverter @Inject constructor(
    private val imageMapper: ImageMapper,
) {
    fun toSticker(dto: StickerDto): Sticker? {
        // Returning null lets callers using mapNotNull drop id-less stickers; missing images just
        // stay null.
        val id = dto.id ?: return null
        val png = dto.imagePng?.let(imageMapper::map)
        val webp = dto.imageWebp?.let(imageMapper::map)
        return Sticker(id, png, webp)
    }
}
