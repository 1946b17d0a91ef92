/*
 * Applies one audience update by adding or removing its participant in the repository, then
 * rebuilding the screen state's viewer count and participant list, and for hosts the member list
 * too.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel

import timber.log.Timber
import uk.co.valroro.feature.livestream.domain.AudienceUpdate

internal suspend fun onAudienceUpdate(
    update: AudienceUpdate,
    viewModel: LivestreamViewModel,
) {
    // An update without a participant only refreshes the count and the lists.
    update.participant?.let { participant ->
        if (update.participantJoined) {
            viewModel.participantsRepository.addParticipant(participant)
        } else {
            viewModel.participantsRepository.removeById(participant.uid)
        }
    }
    Timber.d("consumed audience update: $update")
    val participants = viewModel.participantsRepository.toParticipantList()
    val next = viewModel.mutableScreenState.value.copy(viewing = update.totalAudience)
        .withParticipantList(participants)
    // Only hosts get the member list replaced.
    viewModel.mutableScreenState.value = if (viewModel.isHostFlag) {
        next.withMembers(participants)
    } else {
        next
    }
}
