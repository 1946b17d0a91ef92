/*
 * Pairs the engine with a uid and an elapsed integer as an RtcEvent.
 */
package uk.co.valroro.feature.livestream.ui.agora

import io.agora.rtc2.RtcEngine

data class OnUserJoined(override val rtcEngine: RtcEngine, val uid: Int, val elapsed: Int) : RtcEvent
