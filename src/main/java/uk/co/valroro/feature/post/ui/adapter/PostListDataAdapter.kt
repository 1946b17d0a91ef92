package uk.co.valroro.feature.post.ui.adapter

import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import uk.co.valroro.feature.post.ui.widgets.list.BasicEndlessVMWrapViewHolder
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidget

/**
 * Non-paged counterpart of [PostPagingDataAdapter], for posts held in a plain list (such as the
 * posts still being processed above a feed). Each row is a WallWidget that [delegate] sets up once
 * when it is created. The adapter must be added as an observer of the lifecycle the widgets should
 * observe with; rows bound before that lifecycle is known are subscribed as soon as it is.
 */
class PostListDataAdapter(
    delegate: (WallWidget) -> Unit
) : ListAdapter<WallItem, BasicEndlessVMWrapViewHolder>(WallWidgetRows.DIFF), DefaultLifecycleObserver {

    private val rows = WallWidgetRows(delegate, {}, null) { getItem(it) }

    override fun onCreate(owner: LifecycleOwner) = rows.onCreate(owner)

    override fun onDestroy(owner: LifecycleOwner) = rows.onDestroy(owner)

    override fun getItemViewType(position: Int): Int = WallWidgetRows.viewType(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasicEndlessVMWrapViewHolder = rows.create(parent, viewType)

    override fun onBindViewHolder(holder: BasicEndlessVMWrapViewHolder, position: Int) = rows.bind(holder, getItem(position))

    override fun onViewRecycled(holder: BasicEndlessVMWrapViewHolder) = rows.recycle(holder)
}
