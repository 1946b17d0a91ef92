/*
 * Collects RTC engine events for a hosted livestream and keeps the streams repository in step with
 * them. The local host is added once this account's own channel join succeeds, remote joins and
 * departures are tracked, and local video changes update the local host. Every event is handed to
 * static helpers on LivestreamViewModel. Because of collectLatest, a new event cancels any
 * handling of the previous one that has not finished.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel

import kotlinx.coroutines.flow.collectLatest
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.livestream.ui.agora.OnError
import uk.co.valroro.feature.livestream.ui.agora.OnJoinChannelSuccess
import uk.co.valroro.feature.livestream.ui.agora.OnLeaveChannel
import uk.co.valroro.feature.livestream.ui.agora.OnLocalVideoStateChanged
import uk.co.valroro.feature.livestream.ui.agora.OnRemoteVideoStateChanged
import uk.co.valroro.feature.livestream.ui.agora.OnUserJoined
import uk.co.valroro.feature.livestream.ui.agora.OnUserOffline

internal suspend fun LivestreamViewModel.observeRtcEventsAsHost(account: Account) {

    // The account id is converted once so it can be compared with the Int uids the engine reports.
    val localUid = account.id.toInt()

    rtcEngineSession.events().collectLatest { rtcEvent ->
        when (rtcEvent) {
            is OnError -> LivestreamViewModel.reportRtcErrorStatic(this, rtcEvent)
            is OnJoinChannelSuccess -> if (localUid == rtcEvent.uidValue &&
                isParticipantStreamer(rtcEvent.uidValue)) {
                streamsRepository.add(LivestreamViewModel.createLocalHost(this, account, rtcEvent.engine))
                LivestreamViewModel.publishStreamsStatic(this)
            }
            is OnUserJoined -> {
                val isLocal = localUid == rtcEvent.uidValue
                LivestreamViewModel.addRemoteHost(this, rtcEvent.engine, rtcEvent.uidValue, isLocal)
            }
            is OnLocalVideoStateChanged -> {
                streamsRepository.localHost(localUid)?.let {
                    val replaced = streamsRepository.replace(it.copy(videoState = rtcEvent.stateValue))
                    // Streams are republished only when the repository accepts the replacement, so
                    // nothing is published before the local host exists.
                    if (replaced) {
                        LivestreamViewModel.publishStreamsStatic(this)
                    }
                }
            }
            is OnLeaveChannel -> LivestreamViewModel.removeRemoteHost(this, localUid)
            is OnUserOffline -> LivestreamViewModel.removeRemoteHost(this, rtcEvent.uidValue)
            is OnRemoteVideoStateChanged -> LivestreamViewModel.updateRemoteVideo(this, rtcEvent)
        }
    }
}
