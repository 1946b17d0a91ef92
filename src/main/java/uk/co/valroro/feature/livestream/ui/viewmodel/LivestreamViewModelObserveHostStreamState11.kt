/*
 * Maps each host stream state to screen state and side effects. Idle rebuilds the local host state
 * and disables the components. A successful stand-by stores the stream id, starts the participant
 * role, hand raise, audience and chat observers, joins the RTC channel as a broadcaster and
 * enables the components. Errors go to the error channel as text. Live loads the app limits before
 * building the live state.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel

import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import kotlinx.coroutines.rx2.await
import timber.log.Timber
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.configuration.domain.AppLimits
import uk.co.valroro.lib.resources.R

internal suspend fun onHostStreamState(
    state: HostStream.State,
    viewModel: LivestreamViewModel,
    account: Account,
    engine: RtcEngine,
) {
    Timber.d("host stream state: $state")
    when (state) {
        HostStream.State.Idle -> {
            viewModel.mutableScreenState.value =
                viewModel.buildHostStateLocal(account = account, engine = engine)
            viewModel.components.setEnabled(enabled = false)
        }
        is HostStream.State.StandBy.Ok -> {
            val livestream = state.livestream
            val livestreamId = livestream.streamId
            viewModel.streamId.set(livestreamId)
            viewModel.hostObserveUpdateParticipantRole(livestreamId)
            viewModel.onParticipantHandRaise()
            viewModel.observeAudienceUpdates(livestreamId)
            viewModel.joinChatSession(livestreamId)
            // The host joins with the stream's own host uid, token and channel name.
            viewModel.rtcEngineSession.joinChannel(
                token = livestream.token,
                channelName = livestream.channelName,
                uid = livestream.hostUid,
                role = Constants.CLIENT_ROLE_BROADCASTER
            )
            viewModel.mutableScreenState.value = viewModel.buildStandByHostStateLocal(livestream)
            viewModel.components.setEnabled(enabled = true)
        }
        is HostStream.State.StandBy.Error -> {
            // The user sees the text from toString() on the mapped error.
            viewModel.streamErrorChannel.trySend(viewModel.errorMapper.map(state.throwable).toString())
        }
        is HostStream.State.Live.Error -> {
            // A cloud recording failure shows a fixed localized message in place of the mapped
            // throwable.
            if (state.isCloudRecordingFailure) {
                viewModel.streamErrorChannel.trySend(
                    viewModel.application.getString(R.string.livestream_recording_failed)
                )
            } else {
                viewModel.streamErrorChannel.trySend(viewModel.errorMapper.map(state.throwable).toString())
            }
        }
        is HostStream.State.Live.Ok -> {
            // If loading the limits fails, the error is reported and a default AppLimits() is
            // used. The live state is still built, and the reached flag then comes from those
            // defaults.
            val limits: AppLimits =  try {
                viewModel.getAppLimits().await()
            } catch (e: Exception) {
                viewModel.streamErrorChannel.trySend(viewModel.errorMapper.map(e).toString())
                AppLimits()
            }
            viewModel.mutableScreenState.value =
                viewModel.buildLiveHostStateLocal(state.livestream, limits.videos.reached)
        }
    }
}
