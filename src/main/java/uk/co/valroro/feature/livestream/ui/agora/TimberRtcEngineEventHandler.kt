/*
 * Turns Agora engine callbacks into Timber log lines. Errors go out at error level with their code
 * name, and join, leave, video state and user events go out at debug level. Each override only
 * logs, so a subclass that overrides a callback loses that line unless it calls super.
 */
package uk.co.valroro.feature.livestream.ui.agora

import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import timber.log.Timber

/**
 * Logs each engine callback with readable names from [PrettyPrintConstants].
 */
open class TimberRtcEngineEventHandler : IRtcEngineEventHandler() {

    override fun onError(err: Int) {
        Timber.e("onError: ${PrettyPrintConstants.getErrorCodeName(err)}")
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        Timber.d("onJoinChannelSuccess: channel=$channel uid=$uid elapsed=$elapsed")
    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats) {
        Timber.d("onLeaveChannel: $stats")
    }

    override fun onLocalVideoStateChanged(source: Constants.VideoSourceType, state: Int, error: Int) {
        // Here state and error are logged as raw numbers; only the remote video state and reason
        // below are turned into names.
        Timber.d("onLocalVideoStateChanged: source=$source state=$state error=$error")
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        Timber.d(
            "onRemoteVideoStateChanged: uid=$uid state=${PrettyPrintConstants.getRemoteVideoStateName(state)} " +
                "reason=${PrettyPrintConstants.getRemoteVideoStateReason(reason)} elapsed=$elapsed"
        )
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        Timber.d("onUserJoined: uid=$uid elapsed=$elapsed")
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        Timber.d("onUserOffline: uid=$uid reason=$reason")
    }
}
