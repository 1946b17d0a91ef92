/*
 * Shows directory rows in a RecyclerView and uses one of two view holders for each row. The view
 * type is chosen by position alone. Rows arrive through ListAdapter submissions, which are diffed
 * with the item callback. Each member holder remembers the item it is bound to, so taps on the
 * avatar, the card or the message button report that item to the callbacks supplied by the screen.
 * The message button appears only for friends.
 */
package uk.co.valroro.feature.member.ui.directory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.account.domain.Relationship
import uk.co.valroro.feature.member.R
import uk.co.valroro.feature.member.databinding.ItemMemberDirectoryBinding
import uk.co.valroro.feature.member.ui.directory.MemberDirectoryListItem.Header
import uk.co.valroro.feature.member.ui.directory.MemberDirectoryListItem.ItemCallback
import uk.co.valroro.feature.member.ui.directory.MemberDirectoryListItem.Member
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.color.withAlpha

class MembersDirectoryAdapter(
    private val colorFamily: ColorFamily,
    private val onProfileClicked: (MemberDirectoryListItem) -> Unit,
    private val onMessageClicked: (MemberDirectoryListItem) -> Unit
) : ListAdapter<MemberDirectoryListItem, RecyclerView.ViewHolder>(ItemCallback) {

    /**
     * Only row 0 is treated as a header. If a Member sits at index 0, it gets a header holder and
     * the as? cast below leaves it unbound.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEW_TYPE_HEADER
        } else {
            VIEW_TYPE_MEMBER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When the holder type and the item type don't match, the as? casts skip the bind instead
        // of throwing.
        when (val item = getItem(position)) {
            is Header -> (holder as? MemberDirectoryHeaderViewHolder)?.bind(item)
            is Member -> (holder as? MemberDirectoryMemberViewHolder)?.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // getItemViewType only ever returns the two constants below, so the else branch is reached
        // only by some other view type.
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val layoutId = R.layout.item_member_directory_header
                MemberDirectoryHeaderViewHolder(inflater.inflate(layoutId, parent, false))
            }
            VIEW_TYPE_MEMBER -> MemberDirectoryMemberViewHolder(
                colorFamily,
                ItemMemberDirectoryBinding.inflate(inflater, parent, false),
                onProfileClicked,
                onMessageClicked
            )
            else -> throw IllegalStateException("Not supported view type")
        }
    }

    class MemberDirectoryMemberViewHolder(
        colorFamily: ColorFamily,
        private val binding: ItemMemberDirectoryBinding,
        private val onProfileClicked: (MemberDirectoryListItem) -> Unit,
        private val onMessageClicked: (MemberDirectoryListItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Currently bound item. We're storing it mainly for click events.
         */
        private var currentItem: Member? = null

        /**
         * Listeners are attached once per holder rather than on every bind. That is why they read
         * currentItem at click time instead of capturing an item.
         */
        init {
            // The card is tinted with the family's detail colour at 5% alpha.
            binding.root.setCardBackgroundColor(colorFamily.detailColor.withAlpha(0.05f))

            with(binding.avatar) {
                isFocusable = true
                isClickable = true
                setOnClickListener { onAvatarClick(it) }
            }

            binding.btnMessage.setOnClickListener {
                onMessageButtonClick(it)
            }

            // A tap elsewhere on the row opens the profile through the same callback as the
            // avatar.
            itemView.setOnClickListener(::onItemProfileClick)
        }

        private fun onItemProfileClick(view: View) = notifyProfileSelected(view)

        private fun onMessageButtonClick(view: View) = notifyMessageClicked(view)

        private fun onAvatarClick(view: View) = notifyProfileClicked(view)

        private fun notifyProfileClicked(view: View?) {
            // Before the first bind, currentItem is null and the click does nothing.
            currentItem?.let(onProfileClicked)
        }

        private fun notifyMessageClicked(view: View?) {
            currentItem?.let(onMessageClicked)
        }

        private fun notifyProfileSelected(view: View?) {
            currentItem?.let(onProfileClicked)
        }

        fun bind(item: Member) {
            currentItem = item
            binding.avatar.setAvatar(item.memberAvatar)
            binding.nameText.text = item.title
            binding.detailText.text = item.subtitle
            // The button is set to GONE rather than INVISIBLE, so rows for non-friends close up
            // the space. The visibility is set again on every bind because holders are reused for
            // both friends and non-friends.
            binding.btnMessage.visibility = if (item.friend.relationship == Relationship.FRIEND) View.VISIBLE else View.GONE
        }
    }

    class MemberDirectoryHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The title view is found on the first bind and then kept for the holder's lifetime.
         */
        private val titleView by lazy { findTitleView(itemView) }

        fun bind(item: Header) {
            titleView.text = item.message
        }

        companion object {
            private fun findTitleView(view: View): TextView = view.findViewById(R.id.header_title)
        }
    }

    private companion object {
        const val VIEW_TYPE_HEADER = 0

        const val VIEW_TYPE_MEMBER = 1
    }
}
