package uk.co.valroro.feature.sticker.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.image.data.ImageDto

/** One sticker; either image may be missing. */
data class StickerDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("image_png") val imagePng: ImageDto? = null,
    @SerializedName("image_webp") val imageWebp: ImageDto? = null,
)

/** One sticker pack with its thumbnail and stickers. */
data class StickerPackDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("thumbnail") val thumbnail: StickerDto? = null,
    @SerializedName("stickers") val stickers: List<StickerDto>? = null,
)

/** Response of the sticker pack list. */
data class StickerPackResponseDto(
    @SerializedName("sticker_packs") val stickerPacks: List<StickerPackDto>? = null,
)
