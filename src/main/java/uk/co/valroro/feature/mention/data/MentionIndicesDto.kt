package uk.co.valroro.feature.mention.data

import com.google.gson.annotations.SerializedName

/**
 * A mention in a post's content as the API sends it.
 */
class MentionIndicesDto(
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("indices")
    val indices: List<Int?>? = null
)
