/*
 * Collects RTC engine events for a viewer who may become a co-host and keeps the streams
 * repository in step with them. It mirrors the host flow, with two differences: the local host is
 * created only when isParticipantCoHost accepts this account's own join, and joining users are
 * marked local by comparing them with the passed uid. Because of collectLatest, a new event
 * cancels any handling of the previous one that has not finished.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel

import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.livestream.ui.agora.OnError
import uk.co.valroro.feature.livestream.ui.agora.OnJoinChannelSuccess
import uk.co.valroro.feature.livestream.ui.agora.OnLeaveChannel
import uk.co.valroro.feature.livestream.ui.agora.OnLocalVideoStateChanged
import uk.co.valroro.feature.livestream.ui.agora.OnRemoteVideoStateChanged
import uk.co.valroro.feature.livestream.ui.agora.OnUserJoined
import uk.co.valroro.feature.livestream.ui.agora.OnUserOffline

internal suspend fun LivestreamViewModel.observeRtcEventsAsViewer(account: Account, uid: Int) {
    // This account-based uid drives the local-host lookup and the leave-channel removal, while the
    // uid parameter is used only for joins.
    val localUid = account.id.toInt()
    rtcEngineSession.events.collectLatest { onRtcEvent ->
        Timber.d("Collected observeRtcEventsAsViewer($onRtcEvent)")
        // In the OnUserJoined branch, a joining user is flagged as local when its uid equals the
        // uid parameter, not the account id.
        when (onRtcEvent) {
            is OnError -> onRtcError(onRtcEvent)
            is OnJoinChannelSuccess -> if (localUid == onRtcEvent.uid && isCoHost(onRtcEvent.uid)) {
                streamsRepository.upsert(createLocalHostStream(account, onRtcEvent.engine))
                publishStreams()
            }
            is OnUserJoined ->
                addRemoteHostStream(onRtcEvent.engine, onRtcEvent.uid, uid == onRtcEvent.uid)
            is OnLocalVideoStateChanged -> {
                streamsRepository.getLocalHost(localUid)?.let {
                    val replaced = streamsRepository.addStream(it.copy(videoState = onRtcEvent.state))
                    // If the local host is missing, or the replacement is refused, the streams are
                    // not republished.
                    if (replaced) {
                        publishStreams()
                    }
                }
            }
            is OnLeaveChannel -> removeRemoteHost(localUid)
            is OnUserOffline -> removeRemoteHost(onRtcEvent.uid)
            is OnRemoteVideoStateChanged -> onRemoteVideoStateChanged(onRtcEvent)
        }
    }
}
