/*
 * Analytics event "invite-link-copy" with a single attribute "key", defaulting to "android".
 */
package uk.co.valroro.feature.invite.ui

import uk.co.valroro.feature.analytics.Event

data class InviteLinkCopy(
    val key: String = "android"
) : Event() {

    override val name = "invite-link-copy"

    override val attributes
        get() = mapOf(
            "key" to key
        )
}
