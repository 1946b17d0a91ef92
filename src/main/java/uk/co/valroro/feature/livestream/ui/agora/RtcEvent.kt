package uk.co.valroro.feature.livestream.ui.agora

import io.agora.rtc2.RtcEngine

/**
 * Base interface for all events sent by [RtcEngine].
 */
interface RtcEvent {
    /**
     * [RtcEngine] that emitted the event.
     */
    val rtcEngine: RtcEngine

    val engine: RtcEngine get() = rtcEngine
}
