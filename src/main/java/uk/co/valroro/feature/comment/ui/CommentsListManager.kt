package uk.co.valroro.feature.comment.ui

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.feature.comment.domain.Comment
import uk.co.valroro.feature.comment.domain.CommentsElementsResponse
import uk.co.valroro.feature.comment.domain.CommentsScreenElement

/**
 * Holds the comments of one list as they arrive page by page, in list order, and emits every
 * response that changed them. Not thread-safe: call it from one thread (the main thread).
 */
class CommentsListManager {

    private val comments = ArrayList<Comment>()

    private val responses = PublishSubject.create<CommentsElementsResponse>()

    /**
     * Emits each response after its comments were added to the list. Nothing is replayed to a
     * late observer.
     */
    fun observeComments(): Observable<CommentsElementsResponse> = responses.hide()

    /**
     * A copy of the comments collected so far.
     */
    fun getComments(): List<Comment> = comments.toList()

    /**
     * Empties the list without emitting.
     */
    fun clear() {
        comments.clear()
    }

    /**
     * Appends the response's comments at the end of the list. A comment already in the list is
     * not added twice.
     */
    fun setResponse(response: CommentsElementsResponse) {
        addAll(comments.size, response.comments())
        responses.onNext(response)
    }

    /**
     * Merges a thread of replies into the list right after the comment [parentCommentId]; at the
     * end when that comment is not in the list. Replies already in the list are moved there.
     */
    fun updateResponse(parentCommentId: String, response: CommentsElementsResponse) {
        val replies = response.comments()
        val replyIds = replies.map { it.id }.toSet()
        comments.removeAll { it.id in replyIds }
        val parentIndex = comments.indexOfFirst { it.id == parentCommentId }
        addAll(if (parentIndex < 0) comments.size else parentIndex + 1, replies)
        responses.onNext(response)
    }

    private fun addAll(index: Int, newComments: List<Comment>) {
        val knownIds = comments.mapTo(HashSet()) { it.id }
        comments.addAll(index, newComments.filter { knownIds.add(it.id) })
    }

    private fun CommentsElementsResponse.comments(): List<Comment> =
        elements.map { element ->
            when (element) {
                is CommentsScreenElement.CommentElement -> element.comment
            }
        }
}
