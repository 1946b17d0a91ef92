package uk.co.valroro.lib.design.member

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import uk.co.valroro.lib.resources.R

/**
 * A titled section showing the first members of a group as a row of avatars, with the total count
 * and a "see all" action.
 */
class MembersGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * One member of the row; firstName labels the avatar.
     */
    data class Cell(
        val id: String,
        val firstName: String,
        val avatar: MemberAvatar
    )

    private val titleView = TextView(context)
    private val avatarsRow = LinearLayout(context).apply { orientation = HORIZONTAL }
    private val seeAllView = TextView(context).apply {
        text = context.getString(R.string.members_see_all)
        gravity = Gravity.END
    }
    private var onMemberClicked: ((Cell) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(avatarsRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(seeAllView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    fun setOnSeeAllClicked(listener: () -> Unit) {
        seeAllView.setOnClickListener { listener() }
    }

    fun setOnMemberClicked(listener: (Cell) -> Unit) {
        onMemberClicked = listener
    }

    /**
     * Shows at most MAX_AVATARS members; the "see all" action shows only when there are more
     * members in total than the row holds.
     */
    fun bindMembers(members: List<Cell>, totalCount: Int) {
        avatarsRow.removeAllViews()
        val size = (AVATAR_SIZE_DP * resources.displayMetrics.density).toInt()
        members.take(MAX_AVATARS).forEach { cell ->
            val avatarView = MemberAvatarView(context)
            avatarView.setAvatar(cell.avatar)
            avatarView.setOnClickListener { onMemberClicked?.invoke(cell) }
            avatarsRow.addView(avatarView, LayoutParams(size, size))
        }
        seeAllView.visibility = if (totalCount > members.size.coerceAtMost(MAX_AVATARS)) VISIBLE else GONE
    }

    private companion object {
        const val MAX_AVATARS = 6
        const val AVATAR_SIZE_DP = 40
    }
}
