/*
 * Groups a stream id, token and participant into one immutable value.
 */
package uk.co.valroro.feature.livestream.domain

data class UpdateParticipantRole(
    val streamId: Long,
    val token: String,
    val participant: Participant
)
