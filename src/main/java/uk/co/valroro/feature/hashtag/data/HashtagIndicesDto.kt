package uk.co.valroro.feature.hashtag.data

import com.google.gson.annotations.SerializedName

/**
 * A hashtag in a post's content as the API sends it: the tag's text and its start/end indices.
 */
class HashtagIndicesDto(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("indices")
    val indices: List<Int?>? = null
)
