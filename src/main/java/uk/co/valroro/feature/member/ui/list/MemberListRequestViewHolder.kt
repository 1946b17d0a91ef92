/*
 * Binds one membership-request row of the members list. bind stores the entry, fills the name,
 * details and avatar, shows the button container and sets fresh click listeners on both buttons,
 * the row and the menu button. The companion holds static view lookups by resource id and static
 * click actions that work on the holder's private state. Accepting or declining hides the
 * container, and the next bind shows it again. The click actions read the entry saved by bind, so
 * they do nothing until bind has run once.
 */
package uk.co.valroro.feature.member.ui.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import uk.co.valroro.feature.member.R

/**
 * A membership request on the members list: the member's avatar, name and the group asked for,
 * with accept and decline buttons. Its views are found through [MemberListRequestFunction] and its
 * clicks run through [RequestClickListener]; an answered request hides its buttons.
 */
@Suppress("UNCHECKED_CAST")
class MemberListRequestViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each view is looked up on first access, not at construction; the unchecked cast gives each
     * delegate its view type.
     */
    val avatarView by lazy(MemberListRequestFunction(this, 0) as () -> ImageView)
    val nameView by lazy(MemberListRequestFunction(this, 1) as () -> TextView)
    val detailsView by lazy(MemberListRequestFunction(this, 2) as () -> TextView)
    val acceptButton by lazy(MemberListRequestFunction(this, 3) as () -> View)
    val declineButton by lazy(MemberListRequestFunction(this, 4) as () -> View)
    val containerView by lazy(MemberListRequestFunction(this, 5) as () -> View)
    val menuButton by lazy(MemberListRequestFunction(this, 6) as () -> View)

    /**
     * Set by bind and read by the click actions. It stays null until the first bind, and a click
     * while it is null does nothing.
     */
    private var entry: MemberListEntry? = null

    /** Shows [entry]; each click hands the entry and the clicked view to its function. */
    fun bind(
        entry: MemberListEntry,
        onAccept: (MemberListEntry, View) -> Unit,
        onDecline: (MemberListEntry, View) -> Unit,
        onItem: (MemberListEntry, View) -> Unit,
    ) {
        this.entry = entry
        nameView.text = entry.name
        detailsView.text = entry.details
        // Null or empty details collapse the line, so an entry without a group name shows only its
        // avatar and name.
        detailsView.visibility = if (entry.details.isNullOrEmpty()) View.GONE else View.VISIBLE
        Glide.with(avatarView).load(entry.avatarUrl).apply(RequestOptions.circleCropTransform()).into(avatarView)
        // A recycled holder may still have its buttons hidden by an earlier answer; showing them
        // here resets that for the new entry.
        containerView.visibility = View.VISIBLE
        // Each bind makes new listeners, which replace those set for the previous entry of a
        // recycled holder.
        acceptButton.setOnClickListener(RequestClickListener(this, onAccept, 0))
        declineButton.setOnClickListener(RequestClickListener(this, onDecline, 1))
        itemView.setOnClickListener(RequestClickListener(this, onItem, 2))
        // The menu button gets the same listener arguments as the whole row.
        menuButton.setOnClickListener(RequestClickListener(this, onItem, 2))
    }

    /** Hides the buttons of an answered request and hands it on. */
    private fun answer(onAnswer: (MemberListEntry, View) -> Unit, view: View) {
        // Uses the entry stored by the latest bind, not one captured earlier, so a click acts on
        // the row's current entry.
        val entry = entry ?: return
        // Hiding the container first removes both buttons before the callback runs.
        containerView.visibility = View.GONE
        onAnswer(entry, view)
    }

    /**
     * JvmStatic turns these into plain static methods; each lookup searches itemView by resource
     * id.
     */
    companion object {
        @JvmStatic fun findAvatarView(holder: MemberListRequestViewHolder): ImageView = holder.itemView.findViewById(R.id.request_avatar)
        @JvmStatic fun findNameView(holder: MemberListRequestViewHolder): TextView = holder.itemView.findViewById(R.id.member_name)
        @JvmStatic fun findDetailsView(holder: MemberListRequestViewHolder): TextView = holder.itemView.findViewById(R.id.request_details)
        @JvmStatic fun findAcceptButton(holder: MemberListRequestViewHolder): View = holder.itemView.findViewById(R.id.approve_button)
        @JvmStatic fun findDeclineButton(holder: MemberListRequestViewHolder): View = holder.itemView.findViewById(R.id.decline_button)
        @JvmStatic fun findContainerView(holder: MemberListRequestViewHolder): View = holder.itemView.findViewById(R.id.request_buttons)
        @JvmStatic fun findMenuButton(holder: MemberListRequestViewHolder): View = holder.itemView.findViewById(R.id.request_menu)

        @JvmStatic
        fun onAcceptClicked(holder: MemberListRequestViewHolder, onAccept: (MemberListEntry, View) -> Unit, view: View) = holder.answer(onAccept, view)

        @JvmStatic
        fun onDeclineClicked(holder: MemberListRequestViewHolder, onDecline: (MemberListEntry, View) -> Unit, view: View) = holder.answer(onDecline, view)

        @JvmStatic
        fun onItemClicked(holder: MemberListRequestViewHolder, onItem: (MemberListEntry, View) -> Unit, view: View) {
            // Unlike accept and decline, an item click leaves the buttons shown.
            holder.entry?.let { onItem(it, view) }
        }
    }
}
