/*
 * Sends the raise-hand state for the current stream to the participant API. On success it enables
 * the raise-hand button, flags it with the requested value, and emits that value on
 * booleanChannel. On failure it enables the button with the opposite flag and logs the error.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx2.await
import timber.log.Timber
import uk.co.valroro.feature.livestream.ui.compose.Component

internal suspend fun LivestreamViewModel.toggleHandRaised(isRaised: Boolean) {
    try {
        participantApi.toggleRaiseHand(streamId.get(), isRaised).await()

        // update ui state upon successful completion
        components.updateComponent(Component.Type.RAISE_HAND) { it.copy(enabled = true, flagged = isRaised) }

        booleanChannel.send(isRaised)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // restore ui state to its previous before clicked state
        components.updateComponent(Component.Type.RAISE_HAND) { it.copy(enabled = true, flagged = !isRaised) }

        Timber.e(e, "Error raising hand")
    }
}
