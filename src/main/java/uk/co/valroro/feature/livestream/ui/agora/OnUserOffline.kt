/*
 * Pairs the engine with a uid and an integer reason code as an RtcEvent.
 */
package uk.co.valroro.feature.livestream.ui.agora

import io.agora.rtc2.RtcEngine

data class OnUserOffline(override val rtcEngine: RtcEngine, val uid: Int, val reason: Int) : RtcEvent
