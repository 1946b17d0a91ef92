/*
 * data, posts() and meta() return the parsed properties as is, so a missing posts key yields null
 * rather than an empty list.
 */
package uk.co.valroro.feature.post.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.lib.pagination.data.MetaDto

/**
 * One page of posts with its pagination meta.
 */
data class PostsResponseDto(
    @SerializedName("posts")
    val posts: List<PostDto>? = null,
    @SerializedName("meta")
    val meta: MetaDto? = null,
) {
    val data: List<PostDto>?
        get() = posts

    fun posts() = posts
    fun meta() = meta
}
