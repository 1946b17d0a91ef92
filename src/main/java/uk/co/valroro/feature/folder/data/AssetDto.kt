package uk.co.valroro.feature.folder.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.image.data.ImageDto
import uk.co.valroro.feature.paywall.data.PlanRestrictionDto
import uk.co.valroro.feature.paywall.data.PlanRestrictions
import uk.co.valroro.feature.video.data.VideoDto

/**
 * An archive asset as the API sends it; type is one of Article, Document, Image, Track, Video.
 */
data class AssetDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("format") val format: String? = null,
    @SerializedName("file_name") val fileName: String? = null,
    @SerializedName("artists") val artists: List<String>? = null,
    @SerializedName("image") val image: ImageDto? = null,
    @SerializedName("cover_image") val coverImage: ImageDto? = null,
    @SerializedName("thumbnail") val thumbnail: ImageDto? = null,
    @SerializedName("video") val video: VideoDto? = null,
    @SerializedName("published_at") val publishedAt: String? = null,
    @SerializedName("viewable") val viewable: Boolean? = null,
    @SerializedName("in_app_products") val inAppProducts: List<String>? = null,
    @SerializedName("plan_restrictions") override val planRestrictions: List<PlanRestrictionDto?>? = null,
) : PlanRestrictions
