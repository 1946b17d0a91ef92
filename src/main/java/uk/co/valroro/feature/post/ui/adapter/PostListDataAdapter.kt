package uk.co.valroro.feature.post.ui.adapter

import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidget

/**
 * Non-paged counterpart of [PostPagingDataAdapter], for posts held in a plain list (such as the
 * posts still being processed above a feed). Each row is a WallWidget that [delegate] sets up once
 * when it is created. The adapter must be added as an observer of the lifecycle the widgets should
 * observe with; rows bound before that lifecycle is known are subscribed as soon as it is.
 */
class PostListDataAdapter(
    private val delegate: (WallWidget) -> Unit
) : ListAdapter<WallItem, PostListDataAdapter.ViewHolder>(DIFF), DefaultLifecycleObserver {

    private var lifecycleOwner: LifecycleOwner? = null
    private val boundHolders = mutableSetOf<ViewHolder>()

    class ViewHolder(val widget: WallWidget) : RecyclerView.ViewHolder(widget)

    override fun onCreate(owner: LifecycleOwner) {
        lifecycleOwner = owner
        boundHolders.forEach { holder ->
            val item = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(::getItem)
            if (item is WallItem.Post) holder.widget.subscribe(owner, item.vm)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        boundHolders.forEach { it.widget.unsubscribe() }
        boundHolders.clear()
        lifecycleOwner = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val widget = WallWidget(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        delegate(widget)
        return ViewHolder(widget)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.widget.unsubscribe()
        val item = getItem(position) as? WallItem.Post ?: return
        boundHolders.add(holder)
        lifecycleOwner?.let { holder.widget.subscribe(it, item.vm) }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.widget.unsubscribe()
        boundHolders.remove(holder)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<WallItem>() {
            override fun areItemsTheSame(oldItem: WallItem, newItem: WallItem): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: WallItem, newItem: WallItem): Boolean =
                oldItem == newItem
        }
    }
}
