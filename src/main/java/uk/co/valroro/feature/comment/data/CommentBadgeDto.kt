/*
 * The Gson shape of the comment badges response: a Collection wraps the entries, and each entry
 * pairs one comment id with its author's badges.
 */
package uk.co.valroro.feature.comment.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.account.domain.Badge

/**
 * The badges the author of [commentId] showed when commenting.
 */
class CommentBadgeDto(
    @SerializedName("comment_id")
    val commentId: String,
    @SerializedName("badges")
    val badges: List<Badge> = emptyList(),
) {
    /**
     * SetCommentMetadata reads this wrapper from getBadges and indexes its entries by commentId.
     */
    class Collection(
        @SerializedName("comment_badges")
        val badges: List<CommentBadgeDto> = emptyList(),
    )
}
