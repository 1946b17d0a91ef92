package uk.co.valroro.feature.post.data

import com.google.gson.annotations.SerializedName

/**
 * Answer to a post creation; only the id of the new post is read.
 */
class PostResponseDtoInternal(
    @SerializedName("post")
    val post: CreatedPost? = null,
) {
    class CreatedPost(
        @SerializedName("id")
        val id: String? = null,
    )
}
