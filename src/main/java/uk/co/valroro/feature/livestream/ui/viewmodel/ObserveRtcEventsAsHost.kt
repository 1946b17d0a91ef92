/*
 * Collects RTC engine events for a hosted livestream and keeps the streams repository in step with
 * them. The local host is added once this account's own channel join succeeds, remote joins and
 * departures are tracked, and local video changes update the local host. Every event is handed to
 * internal helpers of LivestreamViewModel. Because of collectLatest, a new event cancels any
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

    rtcEngineSession.events.collectLatest { rtcEvent ->
        when (rtcEvent) {
            is OnError -> onRtcError(rtcEvent)
            is OnJoinChannelSuccess -> if (localUid == rtcEvent.uid &&
                isParticipantStreamer(rtcEvent.uid)) {
                streamsRepository.upsert(createLocalHostStream(account, rtcEvent.engine))
                publishStreams()
            }
            is OnUserJoined -> {
                val isLocal = localUid == rtcEvent.uid
                addRemoteHostStream(rtcEvent.engine, rtcEvent.uid, isLocal)
            }
            is OnLocalVideoStateChanged -> {
                streamsRepository.getLocalHost(localUid)?.let {
                    val replaced = streamsRepository.addStream(it.copy(videoState = rtcEvent.state))
                    // Streams are republished only when the repository accepts the replacement, so
                    // nothing is published before the local host exists.
                    if (replaced) {
                        publishStreams()
                    }
                }
            }
            is OnLeaveChannel -> removeRemoteHost(localUid)
            is OnUserOffline -> removeRemoteHost(rtcEvent.uid)
            is OnRemoteVideoStateChanged -> onRemoteVideoStateChanged(rtcEvent)
        }
    }
}
