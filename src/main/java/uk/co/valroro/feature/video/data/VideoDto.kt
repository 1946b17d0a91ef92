package uk.co.valroro.feature.video.data

import com.google.gson.annotations.SerializedName

/**
 * A video as the API sends it: its quality versions, its url and its thumbnail's size.
 */
class VideoDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("versions")
    val versions: VersionsDto? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("thumbnail_dimensions")
    val thumbnailDimensions: DimensionsDto? = null
) {
    fun id() = id
    fun versions() = versions

    class VersionsDto(
        @SerializedName("low")
        val low: VideoVersionDto? = null,
        @SerializedName("high")
        val high: VideoVersionDto? = null,
        @SerializedName("ultra")
        val ultra: VideoVersionDto? = null
    ) {
        // Url of the best version present, null while no version has been processed yet
        fun url(): String? = (ultra ?: high ?: low)?.baseUrl
    }

    class DimensionsDto(
        @SerializedName("width")
        val width: Int? = null,
        @SerializedName("height")
        val height: Int? = null
    )
}
