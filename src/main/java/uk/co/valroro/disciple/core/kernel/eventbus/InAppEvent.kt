/*
 * Closed set of in-app events; NewPost and MemberEvent carry ids, GroupInteraction carries
 * nothing.
 */
package uk.co.valroro.disciple.core.kernel.eventbus

sealed interface InAppEvent {
    data class NewPost(val postId: String) : InAppEvent
    data class MemberEvent(val type: MembersEventsType, val userId: String?) : InAppEvent
    data object GroupInteraction : InAppEvent
}
