package uk.co.valroro.disciple.core.kernel.eventbus

/**
 * What happened to a member in an [InAppEvent.MemberEvent].
 */
enum class MembersEventsType {
    JOINED,
    LEFT,
}
