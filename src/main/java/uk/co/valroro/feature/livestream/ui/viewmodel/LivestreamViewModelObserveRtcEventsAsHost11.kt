package uk.co.valroro.feature.livestream.ui.viewmodel

import timber.log.Timber
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.livestream.ui.agora.OnError
import uk.co.valroro.feature.livestream.ui.agora.OnJoinChannelSuccess
import uk.co.valroro.feature.livestream.ui.agora.OnLeaveChannel
import uk.co.valroro.feature.livestream.ui.agora.OnLocalVideoStateChanged
import uk.co.valroro.feature.livestream.ui.agora.OnRemoteVideoStateChanged
import uk.co.valroro.feature.livestream.ui.agora.OnUserJoined
import uk.co.valroro.feature.livestream.ui.agora.OnUserOffline
import uk.co.valroro.feature.livestream.ui.agora.RtcEvent

internal suspend fun onHostRtcEvent(
    event: RtcEvent,
    uid: Int,
    viewModel: LivestreamViewModel,
    account: Account,
) {
    Timber.d("Collected observeRtcEventsAsHost($event)")
    // Remote hosts join with video unmuted. Leaving the channel removes this host's own uid, while
    // an offline user is removed by its own uid.
    when (event) {
        is OnJoinChannelSuccess -> {
            // Join callbacks for other uids are ignored; only this host's join adds the local
            // stream.
            if (event.uidValue == uid) {
                viewModel.streamsRepository.add(
                    viewModel.createLocalHost(
                        account = account,
                        engine = event.engine
                    )
                )
                viewModel.publishStreamsStatic()
            }
        }
        is OnUserJoined -> viewModel.addRemoteHost(
            engine = event.engine,
            uid = event.uidValue,
            userMuteVideo = false,
        )
        is OnLocalVideoStateChanged -> {
            // Nothing happens if the local host is not in the repository yet.
            viewModel.streamsRepository.findLocalHost(uid)
                ?.let { local ->
                    if (viewModel.streamsRepository.update(local.copy(videoState = event.stateValue))) {
                        // Streams are republished only when update reports a change, which avoids
                        // redundant publishes.
                        viewModel.publishStreamsStatic()
                    }
                }
        }
        is OnLeaveChannel -> viewModel.removeRemoteHost(uid)
        is OnRemoteVideoStateChanged -> viewModel.updateRemoteVideo(event)
        is OnUserOffline -> viewModel.removeRemoteHost(event.uidValue)
        is OnError -> viewModel.reportRtcErrorStatic(event)
    }
}
