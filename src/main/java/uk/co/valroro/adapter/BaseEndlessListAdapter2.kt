package uk.co.valroro.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId

/**
 * Shows an [EndlessList] as rows: an optional header, the items, a loader row while a page loads
 * (for endless lists), an optional footer, and when there are no items the empty list row. A
 * layout id of 0 (or null) leaves that row out. Row layout ids double as view types, so
 * [getItemLayoutResId] may return other item layouts as long as the holder handles them.
 *
 * - emptyListElementResId: shown while nothing has been loaded yet.
 * - emptyListResId: shown once loading has ended with no items.
 */
abstract class BaseEndlessListAdapter2<T : WithEntityId>(
    @LayoutRes private val loaderResId: Int = 0,
    @LayoutRes private val headerResId: Int = 0,
    @LayoutRes private val layoutResId: Int,
    @LayoutRes private val footerResId: Int = 0,
    @LayoutRes private val emptyListElementResId: Int? = null,
    @LayoutRes private val emptyListResId: Int = 0,
) : RecyclerView.Adapter<BaseEndlessListViewHolder2<*, *>>() {

    private var endlessList: EndlessList<T> = EndlessList.NotReady(emptyList())

    protected val items: List<T>
        get() = endlessList.list

    fun getItem(position: Int): T = items[position - headerCount]

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(list: EndlessList<T>) {
        endlessList = list
        notifyDataSetChanged()
    }

    /**
     * False for lists that load in one go; they never show the loader row.
     */
    open fun isEndless(): Boolean = true

    /**
     * The holder for item rows, for adapters that do not override [onCreateViewHolder].
     */
    open fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<*, *> =
        throw IllegalStateException("No view holder for view type $viewType")

    /**
     * The holder for item rows.
     */
    open fun onCreateViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<*, *> =
        createCustomViewHolder(view, viewType)

    open fun createItemView(context: Context, @LayoutRes layoutResId: Int, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(layoutResId, parent, false)

    private val headerCount: Int
        get() = if (headerResId != 0) 1 else 0

    private val footerCount: Int
        get() = if (footerResId != 0) 1 else 0

    private val placeholderResId: Int
        get() = when {
            items.isNotEmpty() -> 0
            endlessList is EndlessList.NotReady -> emptyListElementResId ?: 0
            endlessList is EndlessList.Loading -> 0
            else -> emptyListResId
        }

    private val showLoader: Boolean
        get() = isEndless() && loaderResId != 0 && endlessList is EndlessList.Loading

    override fun getItemCount(): Int =
        headerCount + items.size + (if (placeholderResId != 0) 1 else 0) + (if (showLoader) 1 else 0) + footerCount

    /**
     * The layout of the row at [position].
     */
    @LayoutRes
    open fun getItemLayoutResId(position: Int): Int {
        val index = position - headerCount
        return when {
            position < headerCount -> headerResId
            index < items.size -> layoutResId
            index == items.size && placeholderResId != 0 -> placeholderResId
            showLoader && index == items.size -> loaderResId
            else -> footerResId
        }
    }

    override fun getItemViewType(position: Int): Int = getItemLayoutResId(position)

    private fun isItemRow(position: Int): Boolean = position >= headerCount && position - headerCount < items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEndlessListViewHolder2<*, *> {
        val view = createItemView(parent.context, viewType, parent)
        return when (viewType) {
            loaderResId, headerResId, footerResId, emptyListResId, emptyListElementResId -> PlainViewHolder(view)
            else -> onCreateViewHolder(view, viewType)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<*, *>, position: Int) {
        if (isItemRow(position)) {
            (holder as BaseEndlessListViewHolder2<T, Any>).bindCustomView(getItem(position), null)
        }
    }

    private class PlainViewHolder(view: View) : BaseEndlessListViewHolder2<Any, Any>(view)
}
