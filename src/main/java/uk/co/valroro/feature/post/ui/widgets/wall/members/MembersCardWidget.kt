/*
 * Wraps one MembersGroupView and feeds it from the view model's group LiveData. bind drops any
 * earlier subscription before observing the new group, and unsubscribe removes the one shared
 * observer. A recycled row therefore listens to only one group at a time.
 */
package uk.co.valroro.feature.post.ui.widgets.wall.members

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import uk.co.valroro.feature.member.ui.groupInfo.MemberGroup
import uk.co.valroro.feature.post.ui.common.Widget
import uk.co.valroro.lib.design.member.MemberAvatar
import uk.co.valroro.lib.design.member.MembersGroupView
import uk.co.valroro.lib.resources.R

/**
 * The new-members card of a feed: the avatars of the members its view model's group holds, a tap
 * on one calling [onMemberClicked], and "see all" calling [onSeeAllClicked].
 */
class MembersCardWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Widget<MembersCardWidgetVM> {

    override var vm: MembersCardWidgetVM? = null

    var onMemberClicked: ((MembersGroupView.Cell) -> Unit)? = null
    var onSeeAllClicked: (() -> Unit)? = null

    private val groupView = MembersGroupView(context).apply {
        setTitle(context.getString(R.string.new_members_card_title))
        // These lambdas read the widget's callbacks at click time, so callbacks assigned later
        // still fire.
        setOnMemberClicked { cell -> onMemberClicked?.invoke(cell) }
        setOnSeeAllClicked { onSeeAllClicked?.invoke() }
    }

    /**
     * One observer instance lives as long as the widget, so removeObserver can find it again. Each
     * update maps every member to a cell keyed by their id.
     */
    private val observer = Observer<MemberGroup> { group ->
        groupView.bindMembers(
            group.members.map { friend ->
                MembersGroupView.Cell(
                    id = friend.id,
                    firstName = friend.displayName,
                    avatar = MemberAvatar(friend.id, friend.displayName, friend.image, null, null, friend.verified),
                )
            },
            group.totalCount,
        )
    }

    init {
        addView(groupView)
    }

    override fun bind(owner: LifecycleOwner, vm: MembersCardWidgetVM) {
        // Without this, a reused row would keep drawing updates from its previous view model.
        unsubscribe()
        this.vm = vm
        // The subscription is tied to owner, so it also stops when that lifecycle is destroyed.
        vm.group.observe(owner, observer)
    }

    override fun unsubscribe() {
        vm?.group?.removeObserver(observer)
        vm = null
    }
}
