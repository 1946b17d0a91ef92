package uk.co.valroro.feature.comment.data

import com.google.gson.annotations.SerializedName

/**
 * Body of a new or edited comment.
 */
class CreateCommentRequestDto(
    @SerializedName("body")
    val text: String? = null,
    @SerializedName("image_ids")
    val imageIds: List<String>? = null,
    @SerializedName("video_ids")
    val videoIds: List<String>? = null,
    @SerializedName("gif_url")
    val gifUrl: String? = null,
    @SerializedName("mentions")
    val mentions: List<String>? = null,
    @SerializedName("sticker_id")
    val stickerId: String? = null,
)
