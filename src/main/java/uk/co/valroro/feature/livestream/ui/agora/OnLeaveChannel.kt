/*
 * Pairs the engine with an IRtcEngineEventHandler.RtcStats object as one RtcEvent value.
 */
package uk.co.valroro.feature.livestream.ui.agora

import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine

data class OnLeaveChannel(override val rtcEngine: RtcEngine, val stats: IRtcEngineEventHandler.RtcStats) : RtcEvent
