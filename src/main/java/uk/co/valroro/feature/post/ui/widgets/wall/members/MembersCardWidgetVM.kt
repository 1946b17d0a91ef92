package uk.co.valroro.feature.post.ui.widgets.wall.members

import androidx.lifecycle.MutableLiveData
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.feature.member.ui.groupInfo.MemberGroup

/**
 * The new-members card of a feed. The feed posts the members to show into [group]; every
 * instance built without an argument shares the fixed id.
 */
class MembersCardWidgetVM(override val id: String = "WALL_MEMBERS_CARD") : WithEntityId {

    val group = MutableLiveData<MemberGroup>()
}
