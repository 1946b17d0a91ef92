/*
 * Carries the engine, a video source type and raw integer state and error codes.
 */
package uk.co.valroro.feature.livestream.ui.agora

import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine

data class OnLocalVideoStateChanged(override val rtcEngine: RtcEngine, val source: Constants.VideoSourceType, val state: Int, val error: Int) : RtcEvent
