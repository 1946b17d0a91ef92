package uk.co.valroro.feature.post.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.account.domain.Badge

/**
 * The badges the author of [postId] showed when posting.
 */
class PostBadgeDto(
    @SerializedName("post_id")
    val postId: String,
    @SerializedName("badges")
    val badges: List<Badge> = emptyList(),
) {
    class Collection(
        @SerializedName("post_badges")
        val badges: List<PostBadgeDto> = emptyList(),
    )
}
