/*
 * Pairs a channel name, uid and elapsed integer with the engine.
 */
package uk.co.valroro.feature.livestream.ui.agora

import io.agora.rtc2.RtcEngine

data class OnJoinChannelSuccess(
    override val rtcEngine: RtcEngine,
    val channel: String,
    val uid: Int,
    val elapsed: Int
) : RtcEvent
