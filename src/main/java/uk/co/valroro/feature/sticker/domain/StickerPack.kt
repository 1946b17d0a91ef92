/*
 * A sticker pack with a required id and thumbnail sticker, text fields and its stickers.
 */
package uk.co.valroro.feature.sticker.domain

data class StickerPack(
    val id: Long,
    val title: String,
    val description: String,
    val status: String,
    val thumbnail: Sticker,
    val stickers: ArrayList<Sticker>,
)
