package uk.co.valroro.lib.design.member

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import uk.co.valroro.lib.design.avatar.AvatarView

/**
 * A member's round picture (an AvatarView filling this view) with the member's name as its
 * content description.
 */
class MemberAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val avatarView = AvatarView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    fun setAvatar(avatar: MemberAvatar) {
        avatarView.avatar = avatar.image
        contentDescription = avatar.name
    }
}
