package uk.co.valroro.feature.comment.ui

import uk.co.valroro.feature.attachment.ui.AttachmentPreviewItem

/**
 * What the comment composer is doing: writing a new comment, editing one, replying to someone, or
 * waiting for a send to finish.
 */
sealed class CommentInputState {
    object NewPost : CommentInputState()

    object Loading : CommentInputState()

    /**
     * The composer is filled with the edited comment's text; a reply being edited keeps its
     * parent.
     */
    data class Edit(
        val content: String,
        val mentionIds: List<String>,
        val parentId: String?,
    ) : CommentInputState()

    /**
     * Replying to the named author; null when the author is unknown.
     */
    data class Reply(val authorName: String?) : CommentInputState()
}

/**
 * Everything the composer holds at the moment of sending. content is null when the text is blank.
 */
data class CommentInputSnapshot(
    val content: String?,
    val attachments: List<AttachmentPreviewItem>,
    val mentionIds: List<String>,
    val stickerId: String?,
    val gifUrl: String?,
    val editingCommentId: String?,
    val replyToId: String?,
)
