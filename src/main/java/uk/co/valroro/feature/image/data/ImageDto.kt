/*
 * Gson DTOs for an image and its versions; every field is nullable with a null default, so a key
 * missing from the JSON is read as null, and ImageMapper decides how each gap is filled.
 */
package uk.co.valroro.feature.image.data

import com.google.gson.annotations.SerializedName

/**
 * An image as the API sends it: its id and its versions keyed by version name.
 */
data class ImageDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("versions")
    val versions: Map<String, VersionDto>? = null
) {
    /**
     * One rendition as sent; its size may be absent, and a version without base_url is dropped by
     * the mapper.
     */
    data class VersionDto(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("base_url")
        val baseUrl: String? = null,
        @SerializedName("signature")
        val signature: String? = null,
        @SerializedName("thumbnail_url")
        val thumbnailUrl: String? = null,
        @SerializedName("thumbnail_signature")
        val thumbnailSignature: String? = null,
        @SerializedName("width")
        val width: Int? = null,
        @SerializedName("height")
        val height: Int? = null
    )
}
