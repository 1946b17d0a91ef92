/*
 * Models the host's livestream lifecycle as three states, each holding its data and default no-op
 * callbacks.
 */
package uk.co.valroro.feature.livestream.ui.compose

import android.content.Context
import uk.co.valroro.feature.livestream.domain.Livestream

sealed interface HostState : LivestreamRole {
    data class Idle(
        val enterStandBy: () -> Unit = {},
    ) : HostState

    data class StandBy(
        val livestream: Livestream,
        val goLive: (Context) -> Unit = {},
    ) : HostState

    data class Live(
        val livestream: Livestream,
        val videosLimitReached: Boolean,
        val groupKey: String,
    ) : HostState

    /**
     * The when is exhaustive over the sealed subtypes, so a new state needs a branch here; Idle
     * yields null.
     */
    val indicator: LivestreamIndicator?
        get() = when (this) {
            is Idle -> null
            is StandBy -> LivestreamIndicator.STANDBY
            is Live -> LivestreamIndicator.LIVE
        }
}
