package uk.co.valroro.feature.post.ui.widgets.wall.group.request

import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId

/**
 * The card a group admin sees on the group wall while [totalRequest] membership requests wait
 * for an answer.
 */
class GroupRequestMembershipWallWidgetVM(
    val totalRequest: Int,
    override val id: String = "WALL_GROUP_REQUEST_MEMBERSHIP"
) : WithEntityId
