package uk.co.valroro.feature.comment.ui

import javax.inject.Inject
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.comment.domain.Comment
import uk.co.valroro.feature.comment.domain.CommentsElementsResponse

/**
 * A comments list ready to be shown: one item per comment, in list order, with what the viewer
 * may do with it, and the cursors of the pages on either side of the latest response.
 */
data class UIReadyListData(
    val items: List<Item>,
    val nextPage: String?,
    val nextPageCount: Int,
    val previousPage: String?,
    val previousPageCount: Int,
    val highlightedCommentId: String?,
) {

    /**
     * [isOwn]: the viewer wrote the comment. [isHighlighted]: the comment the list was opened
     * for.
     */
    data class Item(
        val comment: Comment,
        val canLike: Boolean,
        val canReply: Boolean,
        val isOwn: Boolean,
        val isHighlighted: Boolean,
    )

    class Factory @Inject constructor() {

        /**
         * [response] is the latest response (its cursors and highlighted comment are kept);
         * [comments] is the whole list collected so far. An anonymous viewer (blank id) owns no
         * comment.
         */
        fun create(
            response: CommentsElementsResponse,
            permission: CommentPermission,
            account: Account,
            comments: List<Comment>,
        ): UIReadyListData =
            UIReadyListData(
                items = comments.map { comment ->
                    Item(
                        comment = comment,
                        canLike = permission.canLike,
                        canReply = permission.canReply,
                        isOwn = account.id.isNotBlank() && comment.details.author?.id == account.id,
                        isHighlighted = comment.id == response.highlightedCommentId,
                    )
                },
                nextPage = response.nextPage,
                nextPageCount = response.nextPageCount,
                previousPage = response.previousPage,
                previousPageCount = response.previousPageCount,
                highlightedCommentId = response.highlightedCommentId,
            )
    }
}
