package uk.co.valroro.feature.comment.domain

/**
 * One row of a comments list.
 */
sealed class CommentsScreenElement {
    data class CommentElement(val comment: Comment) : CommentsScreenElement()
}
