/*
 * Shows the number of waiting requests as text. bind sets the text and keeps the view model, and
 * unsubscribe drops it.
 */
package uk.co.valroro.feature.post.ui.widgets.wall.group.request

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import uk.co.valroro.feature.post.ui.common.Widget
import uk.co.valroro.lib.resources.R

/**
 * The group-wall card telling an admin how many membership requests wait; a tap calls
 * [onClicked].
 */
class GroupRequestMembershipWallWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr), Widget<GroupRequestMembershipWallWidgetVM> {

    override var vm: GroupRequestMembershipWallWidgetVM? = null

    var onClicked: (() -> Unit)? = null

    init {
        // The listener reads onClicked at tap time, so the callback can be assigned after
        // construction.
        setOnClickListener { onClicked?.invoke() }
    }

    override fun bind(owner: LifecycleOwner, vm: GroupRequestMembershipWallWidgetVM) {
        this.vm = vm
        // The count both picks the plural form and fills its placeholder, so 1 gives the singular
        // wording.
        text = resources.getQuantityString(R.plurals.membership_requests_card, vm.totalRequest, vm.totalRequest)
    }

    override fun unsubscribe() {
        vm = null
    }
}
