/*
 * Channel presence snapshot, whose defaults mean no occupants and the current user absent.
 */
package uk.co.valroro.lib.pubnub

data class ChannelPresence(
    val occupants: Set<String> = emptySet(),
    val isCurrentUserPresent: Boolean = false,
)
