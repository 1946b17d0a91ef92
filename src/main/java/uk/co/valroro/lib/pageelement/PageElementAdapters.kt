package uk.co.valroro.lib.pageelement

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * Rows are the same item when their keys say so, and are rebound only when the keys' contents
 * differ.
 */
internal object PageElementDiff : DiffUtil.ItemCallback<PageElement>() {
    override fun areItemsTheSame(oldItem: PageElement, newItem: PageElement): Boolean =
        oldItem.key.isSameItem(newItem.key)

    override fun areContentsTheSame(oldItem: PageElement, newItem: PageElement): Boolean =
        oldItem.key.isContentSame(newItem.key)
}

/**
 * A list of page elements; the view holders come from the factories registered in configure.
 */
class PageElementAdapter(configure: ViewHolders.() -> Unit) :
    ListAdapter<PageElement, PageElementViewHolder<PageElement>>(PageElementDiff) {
    private val viewHolders = ViewHolders().apply(configure)

    override fun getItemViewType(position: Int): Int = viewHolders.getViewType(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageElementViewHolder<PageElement> =
        viewHolders.createViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: PageElementViewHolder<PageElement>, position: Int) {
        holder.bindElement(getItem(position))
    }
}

/**
 * Paged page elements. A placeholder (null item) is left unbound.
 */
class PageElementPagingAdapter(private val viewHolders: ViewHolders) :
    PagingDataAdapter<PageElement, PageElementViewHolder<PageElement>>(PageElementDiff) {
    constructor(configure: ViewHolders.() -> Unit) : this(ViewHolders().apply(configure))

    override fun getItemViewType(position: Int): Int =
        peek(position)?.let { viewHolders.getViewType(it) } ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageElementViewHolder<PageElement> =
        viewHolders.createViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: PageElementViewHolder<PageElement>, position: Int) {
        getItem(position)?.let { holder.bindElement(it) }
    }
}
