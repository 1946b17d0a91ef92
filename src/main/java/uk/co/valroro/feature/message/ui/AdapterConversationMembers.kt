/*
 * Shows the selected conversation members. The one ArrayList held here is handed to every
 * MemberViewHolder, so the holders, callers of getMembers and removeMember all work on the same
 * list. Removal matches by id and then redraws the whole list.
 */
package uk.co.valroro.feature.message.ui

import android.annotation.SuppressLint
import android.view.View
import uk.co.valroro.adapter.BaseEndlessListAdapter2
import uk.co.valroro.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.message.R
import uk.co.valroro.theme.ThemeDrawables

class AdapterConversationMembers(
    private val themeDrawables: ThemeDrawables.Family,
    private val onMessageClick: (Friend, Int) -> Unit
) : BaseEndlessListAdapter2<Friend>(
    emptyListElementResId = R.layout.emptyListElementBlank,
    emptyListResId = R.layout.emptyListElementBlank,
    layoutResId = R.layout.conversationMemberLayout
) {

    /**
     * Nothing in this class adds to the list; additions have to go through the reference returned
     * by getMembers or the one passed to holders.
     */
    private val members: ArrayList<Friend> = arrayListOf()

    fun getMemberIds(): List<Long> {
        return members.map { it.id.toLong() }
    }

    fun getMembers(): ArrayList<Friend> = members

    @SuppressLint("NotifyDataSetChanged")
    fun removeMember(friend: Friend) {
        // Matching by id removes the stored instance even when friend is a different object; an
        // unknown id removes nothing but the list is still refreshed.
        val selectedMember = members.firstOrNull { it.id == friend.id }
        selectedMember?.let { members.remove(it) }
        notifyDataSetChanged()
    }

    override fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<*, *> {
        return MemberViewHolder(view, themeDrawables, members, onMessageClick)
    }
}
