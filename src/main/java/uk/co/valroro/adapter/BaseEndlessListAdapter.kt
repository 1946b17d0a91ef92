package uk.co.valroro.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId

private typealias HolderLayout = Pair<Int, KClass<out BaseEndlessListViewHolder<*>>>

/**
 * Shows an [EndlessList]: the items, a loader row while a page loads, and with no items an optional
 * header row once a load has succeeded (the list's own empty text) or the empty row once a load has
 * failed. Each row type is a layout with the view holder class created for it; the layout id
 * doubles as the view type.
 */
abstract class BaseEndlessListAdapter<T : WithEntityId>(
    private val headerLayout: HolderLayout? = null,
    private val emptyLayout: HolderLayout? = null,
    private val loaderLayout: HolderLayout? = null,
    private val normalLayouts: List<HolderLayout>,
    private val onItemClick: (T, Int) -> Unit = { _, _ -> },
) : RecyclerView.Adapter<BaseEndlessListViewHolder<*>>() {

    constructor(
        loadingViewHolder: HolderLayout?,
        viewHolders: List<HolderLayout>,
        clickListener: (T, Int) -> Unit,
    ) : this(
        loaderLayout = loadingViewHolder,
        normalLayouts = viewHolders,
        onItemClick = clickListener,
    )

    private var endlessList: EndlessList<T> = EndlessList.NotReady(emptyList())

    fun getEndlessList(): EndlessList<T> = endlessList

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(list: EndlessList<T>) {
        endlessList = list
        notifyDataSetChanged()
    }

    /**
     * Called for every new view holder before it is used; returns the holder to use.
     */
    open fun prepareViewHolder(newViewHolder: BaseEndlessListViewHolder<T>): BaseEndlessListViewHolder<T> =
        newViewHolder

    private val headerCount: Int
        get() = if (headerLayout != null && items.isEmpty() && endlessList is EndlessList.Ready) 1 else 0

    private val items: List<T>
        get() = endlessList.list

    private val showLoader: Boolean
        get() = loaderLayout != null && endlessList is EndlessList.Loading

    private val showEmpty: Boolean
        get() = emptyLayout != null && items.isEmpty() && endlessList is EndlessList.Error

    override fun getItemCount(): Int =
        headerCount + items.size + (if (showLoader) 1 else 0) + (if (showEmpty) 1 else 0)

    @LayoutRes
    override fun getItemViewType(position: Int): Int {
        val index = position - headerCount
        return when {
            position < headerCount -> headerLayout!!.first
            index < items.size -> normalLayouts.first().first
            showLoader -> loaderLayout!!.first
            else -> emptyLayout!!.first
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEndlessListViewHolder<*> {
        val holderClass = (listOfNotNull(headerLayout, emptyLayout, loaderLayout) + normalLayouts)
            .first { it.first == viewType }
            .second
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = holderClass.java
            .getConstructor(View::class.java, Function2::class.java)
            .newInstance(view, onItemClick)
        return prepareViewHolder(holder as BaseEndlessListViewHolder<T>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseEndlessListViewHolder<*>, position: Int) {
        val index = position - headerCount
        if (position >= headerCount && index < items.size) {
            (holder as BaseEndlessListViewHolder<T>).bind(items[index])
        }
    }
}
