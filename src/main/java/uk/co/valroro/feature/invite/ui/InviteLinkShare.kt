/*
 * Analytics event "invite-link-share" with a single attribute "key", defaulting to "android".
 */
package uk.co.valroro.feature.invite.ui

import uk.co.valroro.feature.analytics.Event

data class InviteLinkShare(
    val key: String = "android"
) : Event() {

    override val name = "invite-link-share"

    override val attributes
        get() = mapOf(
            "key" to key
        )
}
