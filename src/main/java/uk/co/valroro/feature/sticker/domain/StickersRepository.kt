package uk.co.valroro.feature.sticker.domain

import io.reactivex.Single
import javax.inject.Provider
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.http.GET
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.sticker.data.StickerPackResponseDto
import uk.co.valroro.feature.sticker.data.StickersConverter

@Singleton
class StickersRepository(
    private val getConfiguration: GetConfiguration,
    private val converter: StickersConverter,
    private val retrofit: Provider<Retrofit>,
) {
    interface Api {
        /**
         * The leading '/' makes Retrofit resolve this against the base URL's host root, dropping
         * any path in the base URL.
         */
        @GET("/api/v1/sticker_packs")
        fun getStickerPacks(): Single<StickerPackResponseDto>
    }
}
