package uk.co.valroro.feature.deeplink

import uk.co.valroro.feature.analytics.Event

/**
 * Sent when the invite-friends screen is opened.
 */
class StartInviteFriends : Event() {
    override val name: String
        get() = "start-invite-friends"
}
