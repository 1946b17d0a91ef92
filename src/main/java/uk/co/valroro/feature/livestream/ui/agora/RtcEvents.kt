/*
 * Republishes selected engine callbacks as typed events on a shared flow. Each overridden callback
 * calls the superclass handler first. It then emits an event carrying the engine and the callback
 * arguments, but only while engine is non-null, so assigning engine starts emission and close()
 * stops it.
 */
package uk.co.valroro.feature.livestream.ui.agora

import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine

import java.io.Closeable

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class RtcEvents : TimberRtcEngineEventHandler(), Closeable {
    /**
     * Callbacks that arrive after this still reach the superclass handler but emit nothing.
     */
    override fun close() {
        engine = null
    }

    /**
     * Must be set before the engine reports callbacks, or those callbacks produce no events.
     */
    var engine: RtcEngine? = null

    /**
     * Replay 0 means a late collector sees only later events. With 128 extra slots and
     * DROP_OLDEST, tryEmit never suspends or fails, and a slow collector loses the oldest pending
     * events.
     */
    private val mutableEvents = MutableSharedFlow<RtcEvent>(
        replay = 0,
        extraBufferCapacity = 128,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val events: SharedFlow<RtcEvent> = mutableEvents.asSharedFlow()

    override fun onError(err: Int) {
        super.onError(err)
        engine?.let { mutableEvents.tryEmit(OnError(it, err)) }
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        super.onJoinChannelSuccess(channel, uid, elapsed)
        engine?.let { mutableEvents.tryEmit(OnJoinChannelSuccess(it, channel, uid, elapsed)) }
    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats) {
        super.onLeaveChannel(stats)
        engine?.let { mutableEvents.tryEmit(OnLeaveChannel(it, stats)) }
    }


    override fun onLocalVideoStateChanged(source: Constants.VideoSourceType, state: Int, error: Int) {
        super.onLocalVideoStateChanged(source, state, error)
        engine?.let { mutableEvents.tryEmit(OnLocalVideoStateChanged(it, source, state, error)) }
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed)
        engine?.let { mutableEvents.tryEmit(OnRemoteVideoStateChanged(it, uid, state, reason, elapsed)) }
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        super.onUserJoined(uid, elapsed)
        engine?.let { mutableEvents.tryEmit(OnUserJoined(it, uid, elapsed)) }
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        super.onUserOffline(uid, reason)
        engine?.let { mutableEvents.tryEmit(OnUserOffline(it, uid, reason)) }
    }
}
