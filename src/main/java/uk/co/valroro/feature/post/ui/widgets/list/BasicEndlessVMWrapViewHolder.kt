package uk.co.valroro.feature.post.ui.widgets.list

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.post.ui.adapter.WallItem
import uk.co.valroro.feature.post.ui.adapter.WallWrap
import uk.co.valroro.feature.post.ui.common.Widget

/**
 * The holder of a post feed's row (an endless, paged list): the widget of [wrap], subscribed to its
 * item's view model while the row is bound.
 */
open class BasicEndlessVMWrapViewHolder(wrap: WallWrap) : RecyclerView.ViewHolder(wrap.view) {

    val view = wrap.view

    @Suppress("UNCHECKED_CAST")
    fun subscribe(owner: LifecycleOwner, item: WallItem) {
        val vm: Any = when (item) {
            is WallItem.Post -> item.vm
            is WallItem.EmailDigest -> item.vm
            is WallItem.Members -> item.vm
            is WallItem.Invite -> item.vm
            is WallItem.RequestMembership -> item.vm
        }
        (view as Widget<Any>).subscribe(owner, vm)
    }

    fun unsubscribe() = (view as Widget<*>).unsubscribe()
}
