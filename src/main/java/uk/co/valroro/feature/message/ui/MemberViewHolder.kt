package uk.co.valroro.feature.message.ui

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import uk.co.valroro.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.message.R
import uk.co.valroro.theme.ThemeDrawables

/**
 * A member that can be picked for a new conversation. [members] is the adapter's own list of
 * picked members: a tap adds the member to it or removes it, then reports the member and the
 * row's position.
 */
class MemberViewHolder(
    view: View,
    private val themeDrawables: ThemeDrawables.Family,
    private val members: ArrayList<Friend>,
    onClick: (Friend, Int) -> Unit
) : BaseEndlessListViewHolder2<Friend, Any>(view) {

    private val avatar: ImageView = view.findViewById(R.id.memberAvatar)
    private val name: TextView = view.findViewById(R.id.memberName)
    private val check: CheckBox = view.findViewById(R.id.memberCheck)
    private var member: Friend? = null

    init {
        view.setOnClickListener {
            val friend = member ?: return@setOnClickListener
            val picked = members.firstOrNull { it.id == friend.id }
            if (picked != null) members.remove(picked) else members.add(friend)
            check.isChecked = picked == null
            onClick(friend, bindingAdapterPosition)
        }
    }

    override fun bindCustomView(element: Friend, v: Any?) {
        member = element
        name.text = element.displayName
        check.isChecked = members.any { it.id == element.id }
        avatar.loadAvatar(element.image, themeDrawables)
    }
}
