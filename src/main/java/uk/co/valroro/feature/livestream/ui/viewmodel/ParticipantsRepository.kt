/*
 * Keeps the current participants in a list that each change replaces with a new list, and hands
 * out a ParticipantList built from it. Participants are matched by uid: addParticipant moves a
 * replaced entry to the end, while upsertParticipant keeps it in place.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel

import javax.inject.Inject
import uk.co.valroro.feature.livestream.domain.Participant
import uk.co.valroro.feature.livestream.ui.compose.ParticipantList

class ParticipantsRepository @Inject constructor() {

    private var participants: List<Participant> = emptyList()

    fun toParticipantList(): ParticipantList {
        // toList builds a fresh copy, so the returned ParticipantList holds a separate list from
        // the field.
        return ParticipantList(participants.toList())
    }

    fun findById(id: Int): Participant? {
        return participants.firstOrNull { it.uid == id }
    }

    fun addParticipant(participant: Participant) {
        participants = participants
            .toMutableList()
            .apply {
                // Any entry with the same uid is dropped before the add, so uids never repeat and
                // a replaced entry moves to the end: adding A' with uid 1 to [A(1), B(2)] gives
                // [B, A'].
                removeIf { existing ->
                    existing.uid == participant.uid
                }
                add(participant)
            }
    }

    fun updateRole(id: Int, newRole: Participant.Role) {
        // An id with no match produces an equal list and nothing else changes.
        participants = participants.map { participant ->
            if (participant.uid == id) {
                participant.copy(role = newRole)
            } else {
                participant
            }
        }
    }

    fun removeById(id: Int) {
        participants = participants
            .toMutableList()
            .apply {
                removeIf { it.uid == id }
            }
    }

    fun upsertParticipant(participant: Participant) {
        participants = participants
            .toMutableList()
            .apply {
                val index = indexOfFirst { existing -> existing.uid == participant.uid }
                // An index of -1 means no entry has this uid, so the participant is appended;
                // otherwise it is replaced at the same position.
                if (index != -1) this[index] = participant else add(participant)
            }
    }

}
