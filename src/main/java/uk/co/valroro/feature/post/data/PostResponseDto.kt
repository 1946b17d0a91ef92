/*
 * Wraps one post under the post key; data returns that same post.
 */
package uk.co.valroro.feature.post.data

import com.google.gson.annotations.SerializedName

class PostResponseDto(
    @SerializedName("post")
    val post: PostDto,
) {
    val data: PostDto
        get() = post
}
