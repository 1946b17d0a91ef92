/*
 * Binds the conversations screen's mixed list. getItemLayoutResId gives each ordinary row the
 * request layout or the conversation layout according to its item type, and createCustomViewHolder
 * picks the holder from that layout. Each holder keeps the item it last bound, so its click
 * listeners, set once at creation, report that item. The loadingFooterVisible flag, read by both
 * isEndless and isFinished, tells the base adapter whether to keep its endless loader row.
 */
package uk.co.valroro.feature.message.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import uk.co.valroro.adapter.BaseEndlessListAdapter2
import uk.co.valroro.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.message.R
import uk.co.valroro.feature.message.data.Conversation
import uk.co.valroro.feature.message.data.ConversationListItem
import uk.co.valroro.theme.ThemeDrawables

/**
 * The conversations list: pending friend requests first, then conversations. A tap on a
 * conversation goes to [onConversationClick]; request rows report [onRequestClick] with
 * [ACTION_ACCEPT], [ACTION_DECLINE] or [ACTION_PROFILE]. The loader row shows while a page loads
 * and more pages are left.
 */
class AdapterConversations(
    private val themeDrawables: ThemeDrawables.Family,
    private val onConversationClick: (Conversation, Int) -> Unit,
    private val onRequestClick: (Friend, Int) -> Unit,
) : BaseEndlessListAdapter2<ConversationListItem>(
    loaderResId = R.layout.loaderLayout,
    layoutResId = R.layout.conversationItemLayout,
    emptyListElementResId = R.layout.emptyListElementBlank,
) {

    private var currentUserId: String? = null
    /**
     * Starts true so the loader row shows before the first page arrives. isEndless and isFinished
     * both read it, so they always return opposite values.
     */
    private var loadingFooterVisible = true

    fun setCurrentUserId(userId: String) {
        currentUserId = userId
    }

    /**
     * Shows the loader row while a page loads; hidden once the last page is in.
     */
    fun setLoadingFooterVisible(visible: Boolean) {
        loadingFooterVisible = visible
    }

    /** True once no further page is to be loaded. */
    fun isFinished(): Boolean = !loadingFooterVisible

    override fun isEndless(): Boolean = loadingFooterVisible

    /**
     * Scans the rows in order and returns the first whose id matches, or null. A request row's id
     * is the friend's id and a conversation row's id is the conversation's, so an equal string in
     * both finds the earlier row.
     */
    fun findItem(id: String): ConversationListItem? = items.firstOrNull { it.id == id }

    /**
     * Asks the base adapter for the layout first. Only rows it gives the plain conversation layout
     * are split further, so loader and empty rows keep their own; a RequestItem at such a position
     * becomes requestItemLayout.
     */
    override fun getItemLayoutResId(position: Int): Int {
        val layout = super.getItemLayoutResId(position)
        if (layout != R.layout.conversationItemLayout) return layout
        return when (getItem(position)) {
            is ConversationListItem.RequestItem -> R.layout.requestItemLayout
            is ConversationListItem.ConversationItem -> R.layout.conversationItemLayout
        }
    }

    /**
     * viewType is the layout id chosen in getItemLayoutResId; any type other than
     * requestItemLayout gets a ConversationViewHolder.
     */
    override fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<*, *> =
        when (viewType) {
            R.layout.requestItemLayout -> RequestViewHolder(view, themeDrawables, onRequestClick)
            else -> ConversationViewHolder(view, onConversationClick)
        }

    class ConversationViewHolder(
        view: View,
        onClick: (Conversation, Int) -> Unit,
    ) : BaseEndlessListViewHolder2<ConversationListItem, Any>(view) {

        private val title: TextView = view.findViewById(R.id.conversationTitle)
        private val unread: View = view.findViewById(R.id.conversationUnread)
        private var conversation: Conversation? = null

        init {
            // Set once per holder. The lambda reads conversation at tap time, so a recycled holder
            // reports its current item, and a tap before the first bind does nothing. The Int is
            // bindingAdapterPosition at the tap, which RecyclerView gives as NO_POSITION (-1) when
            // the row no longer has an adapter position.
            view.setOnClickListener { conversation?.let { onClick(it, bindingAdapterPosition) } }
        }

        override fun bindCustomView(element: ConversationListItem, v: Any?) {
            // An element of the other type returns early and leaves the holder's previous text and
            // item in place.
            val item = element as? ConversationListItem.ConversationItem ?: return
            conversation = item.conversation
            // A blank title, as when the server sent none, shows the untitled string instead.
            title.text = item.conversation.title.ifBlank {
                title.context.getString(uk.co.valroro.disciple.R.string.message_conversation_untitled)
            }
            // GONE rather than INVISIBLE, so read rows give up the unread marker's space.
            unread.visibility = if (item.conversation.isRead) View.GONE else View.VISIBLE
        }
    }

    class RequestViewHolder(
        view: View,
        private val themeDrawables: ThemeDrawables.Family,
        onClick: (Friend, Int) -> Unit,
    ) : BaseEndlessListViewHolder2<ConversationListItem, Any>(view) {

        private val avatar: ImageView = view.findViewById(R.id.requestAvatar)
        private val name: TextView = view.findViewById(R.id.requestName)
        private var friend: Friend? = null

        init {
            // Unlike the conversation holder, these listeners pass an action code, not a position,
            // as the Int, so the receiver tells accept, decline and profile apart by it.
            view.findViewById<View>(R.id.requestAccept).setOnClickListener { friend?.let { onClick(it, ACTION_ACCEPT) } }
            view.findViewById<View>(R.id.requestDecline).setOnClickListener { friend?.let { onClick(it, ACTION_DECLINE) } }
            avatar.setOnClickListener { friend?.let { onClick(it, ACTION_PROFILE) } }
        }

        override fun bindCustomView(element: ConversationListItem, v: Any?) {
            val item = element as? ConversationListItem.RequestItem ?: return
            friend = item.friend
            // Fills the request line string with the sender's display name as its only argument.
            name.text = name.context.getString(
                uk.co.valroro.disciple.R.string.message_request_line,
                item.friend.displayName
            )
            avatar.loadAvatar(item.friend.image, themeDrawables)
        }
    }

    companion object {
        /**
         * Codes passed as onRequestClick's second argument. Handlers compare against them, so each
         * must stay distinct from the others.
         */
        const val ACTION_ACCEPT = 2
        const val ACTION_DECLINE = 3
        const val ACTION_PROFILE = 4
    }
}
