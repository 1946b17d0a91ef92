package uk.co.valroro.feature.link.data

import com.google.gson.annotations.SerializedName

/**
 * An external link of a post as the API sends it, with its Open Graph metadata when known.
 */
class ExternalLinkDto(
    @SerializedName("canonical_url")
    val canonicalUrl: String? = null,
    @SerializedName("og_metadata")
    val ogMetadata: OgMetadataDto? = null
) {
    class OgMetadataDto(
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("image")
        val imageUrl: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("site_name")
        val siteName: String? = null,
        @SerializedName("description")
        val description: String? = null
    )
}
