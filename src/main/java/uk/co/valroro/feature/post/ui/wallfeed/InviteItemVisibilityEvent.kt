package uk.co.valroro.feature.post.ui.wallfeed

import uk.co.valroro.feature.analytics.Event

/**
 * Sent once when the invite card of the activity feed first becomes visible.
 */
class InviteItemVisibilityEvent : Event() {
    override val name: String get() = "invite-item-visibility"
}
