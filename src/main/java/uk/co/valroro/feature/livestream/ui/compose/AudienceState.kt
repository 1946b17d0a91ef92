/*
 * AudienceState models what an audience member sees of a livestream: waiting, watching, finished,
 * or blocked by a paywall. Each state maps to an on-screen indicator, and only the live state
 * carries the broadcast and the viewer's role.
 */
package uk.co.valroro.feature.livestream.ui.compose

import uk.co.valroro.feature.livestream.domain.Broadcast
import uk.co.valroro.feature.livestream.domain.Participant
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan

sealed interface AudienceState : LivestreamRole {
    /**
     * The paywall state has no indicator and yields null, so callers must handle a missing
     * indicator.
     */
    val toIndicator: LivestreamIndicator?
        get() =
            when (this) {
                StandBy -> LivestreamIndicator.STANDBY
                is Live -> LivestreamIndicator.LIVE
                Ended -> LivestreamIndicator.ENDED
                is BehindPaywall -> null
            }

    // Only a live co-host reports true.
    val isCoHost: Boolean
        get() = false

    data object StandBy : AudienceState

    data class Live(
        val broadcast: Broadcast,
        val role: Participant.Role = Participant.Role.Audience(),
    ) : AudienceState {
        /**
         * This overrides the default false and is true only when the role equals CoHost. The
         * default Audience role keeps it false.
         */
        override val isCoHost = role == Participant.Role.CoHost
    }

    data object Ended : AudienceState

    data class BehindPaywall(val requiredSubscriptions: List<SubscriptionPlan>) :
        AudienceState
}
