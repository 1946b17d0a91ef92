/*
 * Loads sticker packs from the server after checking the app configuration and turns the response
 * DTOs into domain packs. getStickerPacks reads the first configuration value and calls the
 * Retrofit Api only when packs are enabled. The Api is built lazily from the injected Provider.
 * toStickerPack filters and converts each pack and hands single stickers to StickersConverter.
 */
package uk.co.valroro.feature.sticker.domain

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.http.GET
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.sticker.data.StickerPackDto
import uk.co.valroro.feature.sticker.data.StickerPackResponseDto
import uk.co.valroro.feature.sticker.data.StickersConverter

@Singleton
class StickersRepository @Inject constructor(
    private val getConfiguration: GetConfiguration,
    private val converter: StickersConverter,
    private val retrofit: Provider<Retrofit>,
) {
    interface Api {
        @GET("/api/v1/sticker_packs")
        fun getStickerPacks(): Single<StickerPackResponseDto>
    }

    /**
     * Retrofit is taken from the Provider only on first access; after that, the singleton
     * repository reuses the same Api.
     */
    private val api: Api by lazy { retrofit.get().create(Api::class.java) }

    /**
     * The sticker packs to offer, in server order; empty when the configuration has sticker packs
     * disabled. Packs without an id or a usable thumbnail are dropped, and so are stickers without
     * an id.
     */
    fun getStickerPacks(): Single<List<StickerPack>> =
        getConfiguration().firstOrError().flatMap { configuration ->
            if (!configuration.stickerPacksEnabled) {
                // The network call is skipped entirely. firstOrError means only the first emitted
                // configuration is read, and the Single errors if none is emitted.
                Single.just(emptyList())
            } else {
                // A null stickerPacks list in the response gives an empty result rather than an
                // error.
                api.getStickerPacks().map { response ->
                    response.stickerPacks.orEmpty().mapNotNull(::toStickerPack)
                }
            }
        }

    private fun toStickerPack(dto: StickerPackDto): StickerPack? {
        val id = dto.id ?: return null
        // A thumbnail that exists but has no id also drops the whole pack, because toSticker
        // returns null for it.
        val thumbnail = dto.thumbnail?.let(converter::toSticker) ?: return null
        // Missing text fields become empty strings. Stickers are collected into a new ArrayList to
        // match StickerPack's field type.
        return StickerPack(
            id = id,
            title = dto.title.orEmpty(),
            description = dto.description.orEmpty(),
            status = dto.status.orEmpty(),
            thumbnail = thumbnail,
            stickers = dto.stickers.orEmpty().mapNotNullTo(ArrayList(), converter::toSticker),
        )
    }
}
