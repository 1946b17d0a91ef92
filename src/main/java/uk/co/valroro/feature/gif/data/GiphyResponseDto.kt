/*
 * Gson maps a GIPHY page into these classes, and any field missing from the JSON stays null.
 * toGifResults turns the page into GifResult values. It takes the preview from the fixed_width
 * rendition, falling back to the original, while the sent URL is always the original's.
 */
package uk.co.valroro.feature.gif.data

import com.google.gson.annotations.SerializedName

/**
 * A page of the GIPHY search/trending endpoints. Only the fields the picker shows are read.
 */
class GiphyResponseDto(
    @SerializedName("data") val data: List<GifDto>? = null,
    @SerializedName("pagination") val pagination: PaginationDto? = null,
) {
    class GifDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("images") val images: ImagesDto? = null,
    )

    class ImagesDto(
        @SerializedName("original") val original: RenditionDto? = null,
        @SerializedName("fixed_width") val fixedWidth: RenditionDto? = null,
    )

    /** GIPHY sends the sizes as strings. */
    class RenditionDto(
        @SerializedName("url") val url: String? = null,
        @SerializedName("width") val width: String? = null,
        @SerializedName("height") val height: String? = null,
    )

    class PaginationDto(
        @SerializedName("total_count") val totalCount: Int? = null,
        @SerializedName("count") val count: Int? = null,
        @SerializedName("offset") val offset: Int? = null,
    )

    /** GIFs without an id or an original rendition are dropped. */
    fun toGifResults(): List<GifResult> = data.orEmpty().mapNotNull { gif ->
        val id = gif.id ?: return@mapNotNull null
        val original = gif.images?.original?.url ?: return@mapNotNull null
        /**
         * When fixed_width is present but its url is null, previewUrl still falls back to the
         * original URL.
         */
        val preview = gif.images.fixedWidth ?: gif.images.original
        /**
         * Width and height come from the preview rendition. A missing or non-numeric string, such
         * as "200px", gives 0.
         */
        GifResult(
            id = id,
            url = original,
            previewUrl = preview.url ?: original,
            width = preview.width?.toIntOrNull() ?: 0,
            height = preview.height?.toIntOrNull() ?: 0,
        )
    }
}
