/*
 * Holds the participant list in an immutable wrapper and reports whether any audience member
 * currently has a raised hand.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.runtime.Immutable
import uk.co.valroro.feature.livestream.domain.Participant

@Immutable
data class ParticipantList(
    val list: List<Participant> = emptyList()
) {

    fun hasAudienceMember() = list.any {
        val role = it.role
        role is Participant.Role.Audience && role.raisedHand
    }
}
