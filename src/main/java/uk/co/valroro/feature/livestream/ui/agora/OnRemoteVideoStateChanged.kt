/*
 * Carries the engine with uid, state, reason and elapsed, all plain integers.
 */
package uk.co.valroro.feature.livestream.ui.agora

import io.agora.rtc2.RtcEngine

data class OnRemoteVideoStateChanged(
    override val rtcEngine: RtcEngine,
    val uid: Int,
    val state: Int,
    val reason: Int,
    val elapsed: Int
) : RtcEvent
