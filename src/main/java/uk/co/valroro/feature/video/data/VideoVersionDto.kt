package uk.co.valroro.feature.video.data

import com.google.gson.annotations.SerializedName

/**
 * One quality version of a video as the API sends it.
 */
class VideoVersionDto(
    @SerializedName("base_url")
    val baseUrl: String? = null,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null
)
