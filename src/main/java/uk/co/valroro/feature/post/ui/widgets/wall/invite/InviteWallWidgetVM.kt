package uk.co.valroro.feature.post.ui.widgets.wall.invite

import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId

/**
 * The invite-members card of the activity feed. Every instance built without an argument shares
 * this fixed id.
 */
class InviteWallWidgetVM(override val id: String = "WALL_INVITE") : WithEntityId
