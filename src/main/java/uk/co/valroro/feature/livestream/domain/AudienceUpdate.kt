/*
 * Holds the audience total and whether, and optionally which, participant joined.
 */
package uk.co.valroro.feature.livestream.domain

data class AudienceUpdate(
    val totalAudience: Int,
    val participantJoined: Boolean,
    val participant: Participant? = null
)
