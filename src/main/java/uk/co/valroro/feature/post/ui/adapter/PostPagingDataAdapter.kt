package uk.co.valroro.feature.post.ui.adapter

import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidget

/**
 * Paged post feed. Each row is a WallWidget that [delegate] sets up once when it is created. The
 * adapter must be added as an observer of the lifecycle the widgets should observe with; rows
 * bound before that lifecycle is known are subscribed as soon as it is.
 */
class PostPagingDataAdapter(
    delegate: (WallWidget) -> Unit
) : PagingDataAdapter<WallItem, PostPagingDataAdapter.ViewHolder>(WallWidgetRows.DIFF), DefaultLifecycleObserver {

    private val rows = WallWidgetRows(delegate) { peek(it) }

    class ViewHolder(val widget: WallWidget) : RecyclerView.ViewHolder(widget)

    override fun onCreate(owner: LifecycleOwner) = rows.onCreate(owner)

    override fun onDestroy(owner: LifecycleOwner) = rows.onDestroy(owner)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = rows.create(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = rows.bind(holder, getItem(position))

    override fun onViewRecycled(holder: ViewHolder) = rows.recycle(holder)
}

/**
 * The rows of both post adapters ([PostPagingDataAdapter], [PostListDataAdapter]): WallWidgets subscribed to
 * their post while the observed lifecycle lasts. [itemAt] reads an item without loading more.
 */
internal class WallWidgetRows(
    private val delegate: (WallWidget) -> Unit,
    private val itemAt: (Int) -> WallItem?,
) {
    private var lifecycleOwner: LifecycleOwner? = null
    private val boundHolders = mutableSetOf<PostPagingDataAdapter.ViewHolder>()

    fun onCreate(owner: LifecycleOwner) {
        lifecycleOwner = owner
        boundHolders.forEach { holder ->
            val item = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(itemAt)
            if (item is WallItem.Post) holder.widget.subscribe(owner, item.vm)
        }
    }

    fun onDestroy(owner: LifecycleOwner) {
        boundHolders.forEach { it.widget.unsubscribe() }
        boundHolders.clear()
        lifecycleOwner = null
    }

    fun create(parent: ViewGroup): PostPagingDataAdapter.ViewHolder {
        val widget = WallWidget(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        delegate(widget)
        return PostPagingDataAdapter.ViewHolder(widget)
    }

    fun bind(holder: PostPagingDataAdapter.ViewHolder, item: WallItem?) {
        holder.widget.unsubscribe()
        if (item !is WallItem.Post) return
        boundHolders.add(holder)
        lifecycleOwner?.let { holder.widget.subscribe(it, item.vm) }
    }

    fun recycle(holder: PostPagingDataAdapter.ViewHolder) {
        holder.widget.unsubscribe()
        boundHolders.remove(holder)
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<WallItem>() {
            override fun areItemsTheSame(oldItem: WallItem, newItem: WallItem): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: WallItem, newItem: WallItem): Boolean =
                oldItem == newItem
        }
    }
}
