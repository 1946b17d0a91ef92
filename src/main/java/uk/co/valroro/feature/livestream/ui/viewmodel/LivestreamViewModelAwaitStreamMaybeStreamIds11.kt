/*
 * Emits one STANDBY LiveStreamState for the given stream, taking the group key and the event id
 * from the view model.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import uk.co.valroro.feature.livestream.data.LiveStreamState
import uk.co.valroro.feature.livestream.data.LiveStreamStatus

internal suspend fun emitStandByStreamState(
    lststate: FlowCollector<LiveStreamState>,
    streamId: String,
    viewModel: LivestreamViewModel,
) {
    lststate.emit(
        LiveStreamState(
            status = LiveStreamStatus.STANDBY,
            groupKey = viewModel.requiredGroupKey,
            streamId = streamId.toLong(),
            eventId = viewModel.eventId
        )
    )
}
