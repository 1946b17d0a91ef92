/*
 * Bundles an engine with a raw integer error code as one RtcEvent.
 */
package uk.co.valroro.feature.livestream.ui.agora

import io.agora.rtc2.RtcEngine

data class OnError(override val rtcEngine: RtcEngine, val err: Int) : RtcEvent
