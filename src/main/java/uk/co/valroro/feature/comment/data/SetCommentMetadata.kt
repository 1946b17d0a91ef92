/*
 * Adds what the comments payload lacks: each author's badges, from one badges request, and whether
 * the current account liked each comment, from one likes request. execute runs badges first and
 * then likes, and the same list passes through both steps, mutated in place. An error from either
 * request fails the whole Single.
 */
package uk.co.valroro.feature.comment.data

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import uk.co.valroro.feature.like.data.LikeApi
import uk.co.valroro.feature.like.data.LikesResponseDto

/**
 * Fills the author badges and the current account's likes of a page of comments. The comments are
 * mutated in place and returned.
 */
class SetCommentMetadata @Inject constructor(
    private val retrofit: Provider<Retrofit>,
    private val likeApiProvider: Provider<LikeApi>
) {

    fun execute(comments: List<CommentDto>): Single<List<CommentDto>> =
        fetchBadges(comments).flatMap { fetchAccountLikes(it) }

    private fun fetchBadges(comments: List<CommentDto>): Single<List<CommentDto>> {
        // Comments without an id are neither asked about nor matched.
        val commentIds = comments.mapNotNull { it.id?.toString() }
        // Skips the request when no comment has an id.
        return if (commentIds.isNotEmpty()) {
            retrofit.get().create(CommentsServiceRetrofit::class.java)
                .getBadges(commentIds)
                .map { applyBadges(comments, it) }
        } else {
            Single.just(comments)
        }
    }

    private fun applyBadges(comments: List<CommentDto>, response: CommentBadgeDto.Collection): List<CommentDto> {
        val badgesById = response.badges.associate { it.commentId to it.badges }
        // A comment missing from the response gets an empty list, not null.
        comments.forEach { comment ->
            comment.badges = badgesById[comment.id?.toString()].orEmpty()
        }
        return comments
    }

    private fun fetchAccountLikes(comments: List<CommentDto>): Single<List<CommentDto>> {
        // For example, ids 5, null and 9 ask about 5 and 9 only, and an all-null page makes no
        // request.
        val likeableIds = comments.mapNotNull { it.id }.toLongArray()
        return if (likeableIds.isNotEmpty()) {
            likeApiProvider.get().getAccountLikes("Comment", *likeableIds)
                .map { markLiked(comments, it) }
        } else {
            Single.just(comments)
        }
    }

    private fun markLiked(comments: List<CommentDto>, response: LikesResponseDto): List<CommentDto> {
        // Each comment's id is matched as text against these ids; a comment not listed keeps its
        // current liked value.
        val likedIds = response.data.map { it.likeableId }.toHashSet()
        comments
            .filter { likedIds.contains(it.id.toString()) }
            .forEach { it.liked = true }
        return comments
    }
}
