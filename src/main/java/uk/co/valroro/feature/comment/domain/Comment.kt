package uk.co.valroro.feature.comment.domain

import org.joda.time.DateTime
import uk.co.valroro.feature.account.domain.Badge
import uk.co.valroro.feature.account.domain.Friend

/**
 * A comment or a reply on a post or an article.
 */
data class Comment(
    val id: String,
    val details: Details,
) {
    data class Details(
        val text: String,
        val author: Friend?,
        val createdAt: DateTime,
        val likesCount: Int,
        val repliesCount: Int,
        val isLiked: Boolean,
        val isReply: Boolean,
        val parentId: String?,
        val badges: List<Badge>,
    )
}
