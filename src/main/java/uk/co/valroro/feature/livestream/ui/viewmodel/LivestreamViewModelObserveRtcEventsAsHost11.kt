/*
 * Routes each RTC engine event seen by the host into the streams repository and the view model.
 * Joining with the host's own uid upserts the local host stream. A remote join adds a remote
 * stream with screenshare off. A local video change updates the local stream. Leaving the channel
 * and a user going offline remove a host. Remote video changes and errors are passed to the view
 * model.
 */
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
    when (event) {
        is OnJoinChannelSuccess -> {
            // Join callbacks for any other uid are ignored, so only the host's own join creates
            // the local stream.
            if (event.uid == uid) {
                viewModel.streamsRepository.upsert(
                    viewModel.createLocalHostStream(
                        account = account,
                        rtcEngine = event.engine
                    )
                )
                viewModel.publishStreams()
            }
        }
        is OnUserJoined -> viewModel.addRemoteHostStream(
            rtcEngine = event.engine,
            uid = event.uid,
            isScreenshareEnabled = false,
        )
        is OnLocalVideoStateChanged -> {
            // If there is no local host stream for uid, nothing happens. publishStreams runs only
            // when addStream returns true.
            viewModel.streamsRepository.getLocalHost(uid)
                ?.let { local ->
                    if (viewModel.streamsRepository.addStream(local.copy(videoState = event.state))) {
                        viewModel.publishStreams()
                    }
                }
        }
        is OnLeaveChannel -> viewModel.removeRemoteHost(uid)
        is OnRemoteVideoStateChanged -> viewModel.onRemoteVideoStateChanged(event)
        is OnUserOffline -> viewModel.removeRemoteHost(event.uid)
        is OnError -> viewModel.onRtcError(event)
    }
}
