package uk.co.valroro.feature.post.ui.widgets.wall.invite

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import uk.co.valroro.feature.post.ui.common.Widget
import uk.co.valroro.lib.resources.R

/**
 * The invite card of the activity feed: a line asking the member to invite friends and a button
 * that calls [onInviteClicked].
 */
class InviteWallWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), Widget<InviteWallWidgetVM> {

    override var vm: InviteWallWidgetVM? = null

    var onInviteClicked: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { setText(R.string.invite_card_title) })
        addView(Button(context).apply {
            setText(R.string.invite_card_button)
            setOnClickListener { onInviteClicked?.invoke() }
        })
    }

    override fun unsubscribe() {
        vm = null
    }
}
