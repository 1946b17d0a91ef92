/*
 * Groups two event payloads, each carrying only the id of a post.
 */
package uk.co.valroro.disciple.core.kernel.eventbus

class RxEvent {
    data class RefreshPost(val postId: String)
    data class RefreshPoll(val postId: String)
}
