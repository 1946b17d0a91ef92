/*
 * Gson models for the likes count response: an optional likes object holding a count, read through
 * accessors.
 */
package uk.co.valroro.feature.article.data

import com.google.gson.annotations.SerializedName

class LikesResponseDto(
    @SerializedName("likes")
    private val likes: LikesDto? = null,
) {
    fun likesDto(): LikesDto? = likes
}

class LikesDto(
    @SerializedName("count")
    private val count: Int = 0,
) {
    fun count(): Int = count
}
