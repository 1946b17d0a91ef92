package uk.co.valroro.feature.livestream.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import uk.co.valroro.feature.livestream.data.LiveStreamState

// Completes without emitting any state.
internal suspend fun emitNoStreamState(
    collector: FlowCollector<LiveStreamState>,
) {
}
