package uk.co.valroro.feature.message.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import uk.co.valroro.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.message.R
import uk.co.valroro.theme.ThemeDrawables

/**
 * A member of a conversation: avatar and name. A tap reports the member bound last and the row's
 * position; taps before the first bind are ignored.
 */
class ChatMemberViewHolder(
    view: View,
    private val themeDrawables: ThemeDrawables.Family,
    viewClick: (Friend, Int) -> Unit
) : BaseEndlessListViewHolder2<Friend, Any>(view) {

    private val avatar: ImageView = view.findViewById(R.id.memberAvatar)
    private val name: TextView = view.findViewById(R.id.memberName)
    private var member: Friend? = null

    init {
        view.setOnClickListener { member?.let { viewClick(it, bindingAdapterPosition) } }
    }

    override fun bindCustomView(element: Friend, v: Any?) {
        member = element
        name.text = element.displayName
        avatar.loadAvatar(element.image, themeDrawables)
    }
}
