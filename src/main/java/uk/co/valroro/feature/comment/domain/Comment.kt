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
    val content: String get() = details.text
    val author: Friend? get() = details.author
    val parentId: String? get() = details.parentId

    /**
     * The comment payload carries no mention list, so a comment opened for editing starts with
     * none.
     */
    val mentionIds: List<String> get() = emptyList()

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
        /** The addresses of its photos, then of its GIF. */
        val images: List<String> = emptyList(),
    )
}
