package uk.co.valroro.feature.post.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.post.ui.wallfeed.InAppEventViewModel
import uk.co.valroro.feature.post.ui.wallfeed.InviteWallViewHolder
import uk.co.valroro.feature.post.ui.widgets.list.BasicEndlessVMWrapViewHolder
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidget
import uk.co.valroro.feature.post.ui.widgets.wall.email.EmailDigestWallWidget
import uk.co.valroro.feature.post.ui.widgets.wall.group.request.GroupRequestMembershipWallWidget
import uk.co.valroro.feature.post.ui.widgets.wall.invite.InviteWallWidget
import uk.co.valroro.feature.post.ui.widgets.wall.members.MembersCardWidget

/**
 * Paged post feed. Each post row is a WallWidget that [delegate] sets up once when it is created;
 * each card between the posts (email digest, new members, invite, membership requests) is its
 * own widget, which [cards] sets up. The adapter must be added as an observer of the lifecycle
 * the widgets should observe with; rows bound before that lifecycle is known are subscribed as
 * soon as it is.
 */
class PostPagingDataAdapter(
    delegate: (WallWidget) -> Unit,
    cards: (View) -> Unit = {},
    analyticsClient: AnalyticsClient? = null,
) : PagingDataAdapter<WallItem, BasicEndlessVMWrapViewHolder>(WallWidgetRows.DIFF), DefaultLifecycleObserver {

    private val rows = WallWidgetRows(delegate, cards, analyticsClient) { peek(it) }

    override fun getItemViewType(position: Int): Int = WallWidgetRows.viewType(peek(position))

    override fun onCreate(owner: LifecycleOwner) = rows.onCreate(owner)

    override fun onDestroy(owner: LifecycleOwner) = rows.onDestroy(owner)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasicEndlessVMWrapViewHolder = rows.create(parent, viewType)

    override fun onBindViewHolder(holder: BasicEndlessVMWrapViewHolder, position: Int) = rows.bind(holder, getItem(position))

    override fun onViewRecycled(holder: BasicEndlessVMWrapViewHolder) = rows.recycle(holder)

    override fun onViewAttachedToWindow(holder: BasicEndlessVMWrapViewHolder) = rows.attached(holder)

    /**
     * A new post or a member event reloads the feed in [recycler] and scrolls to where it shows up. The consumed
     * event has no position and does nothing.
     */
    fun refreshAt(recycler: RecyclerView, event: InAppEventViewModel.OnRefresh) {
        val position = event.scrollToPosition ?: return
        recycler.scrollToPosition(position)
        refresh()
        event.onConsume?.invoke()
    }
}

/**
 * The rows of both post adapters ([PostPagingDataAdapter], [PostListDataAdapter]): WallWidgets subscribed to
 * their post while the observed lifecycle lasts. [itemAt] reads an item without loading more.
 */
internal class WallWidgetRows(
    private val delegate: (WallWidget) -> Unit,
    private val cards: (View) -> Unit,
    private val analyticsClient: AnalyticsClient?,
    private val itemAt: (Int) -> WallItem?,
) {
    private var lifecycleOwner: LifecycleOwner? = null
    private val boundHolders = mutableSetOf<BasicEndlessVMWrapViewHolder>()

    fun onCreate(owner: LifecycleOwner) {
        lifecycleOwner = owner
        boundHolders.forEach { holder ->
            val item = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(itemAt)
            if (item != null) holder.subscribe(owner, item)
        }
    }

    fun onDestroy(owner: LifecycleOwner) {
        boundHolders.forEach { it.unsubscribe() }
        boundHolders.clear()
        lifecycleOwner = null
    }

    fun create(parent: ViewGroup, viewType: Int): BasicEndlessVMWrapViewHolder {
        val context = parent.context
        val view = when (viewType) {
            EMAIL_DIGEST -> EmailDigestWallWidget(context)
            MEMBERS -> MembersCardWidget(context)
            INVITE -> InviteWallWidget(context)
            REQUEST_MEMBERSHIP -> GroupRequestMembershipWallWidget(context)
            else -> WallWidget(context)
        }
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (view is WallWidget) delegate(view) else cards(view)
        // The invite card's holder tells the community's analytics when the card first shows.
        if (view is InviteWallWidget && analyticsClient != null) return InviteWallViewHolder(view, analyticsClient)
        return BasicEndlessVMWrapViewHolder(WallWrap(view))
    }

    fun attached(holder: BasicEndlessVMWrapViewHolder) {
        (holder as? InviteWallViewHolder)?.notifyInviteItemVisibility()
    }

    fun bind(holder: BasicEndlessVMWrapViewHolder, item: WallItem?) {
        holder.unsubscribe()
        if (item == null) return
        boundHolders.add(holder)
        lifecycleOwner?.let { holder.subscribe(it, item) }
    }

    fun recycle(holder: BasicEndlessVMWrapViewHolder) {
        holder.unsubscribe()
        boundHolders.remove(holder)
    }

    companion object {
        private const val POST = 0
        private const val EMAIL_DIGEST = 1
        private const val MEMBERS = 2
        private const val INVITE = 3
        private const val REQUEST_MEMBERSHIP = 4

        fun viewType(item: WallItem?): Int = when (item) {
            is WallItem.EmailDigest -> EMAIL_DIGEST
            is WallItem.Members -> MEMBERS
            is WallItem.Invite -> INVITE
            is WallItem.RequestMembership -> REQUEST_MEMBERSHIP
            is WallItem.Post, null -> POST
        }

        val DIFF = object : DiffUtil.ItemCallback<WallItem>() {
            override fun areItemsTheSame(oldItem: WallItem, newItem: WallItem): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: WallItem, newItem: WallItem): Boolean =
                oldItem == newItem
        }
    }
}
