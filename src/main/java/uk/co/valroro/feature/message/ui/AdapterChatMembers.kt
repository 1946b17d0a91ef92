/*
 * Lists chat members as Friend rows in chatMemberLayout, using the blank element and empty-list
 * layouts when there are none. Every row gets a ChatMemberViewHolder that shares one theme
 * drawable family and the click callback, which receives the Friend and an Int.
 */
package uk.co.valroro.feature.message.ui

import android.view.View
import uk.co.valroro.adapter.BaseEndlessListAdapter2
import uk.co.valroro.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.message.R
import uk.co.valroro.theme.ThemeDrawables

class AdapterChatMembers(
    private val themeDrawables: ThemeDrawables.Family,
    private val viewClick: (Friend, Int) -> Unit
) :
    BaseEndlessListAdapter2<Friend>(
        emptyListElementResId = R.layout.emptyListElementBlank,
        emptyListResId = R.layout.emptyListLayout,
        layoutResId = R.layout.chatMemberLayout
    ) {

    override fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<*, *> {
        return ChatMemberViewHolder(view, themeDrawables, viewClick)
    }
}
