/*
 * Wraps a second adapter and forwards every count, view type, holder call and change notice to it.
 * bind(folder) asks contentFor for that folder's adapter and listens to it through observer, so
 * its changes reach the RecyclerView as changes of this adapter. The RecyclerView is stored on
 * attach so that switching folders can drop views made by the old content. Until a folder is bound
 * the adapter shows no items.
 */
package uk.co.valroro.feature.folder.ui.main

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.theme.ColorFamily

/**
 * Shows the content of the bound folder: on each bind, contentFor builds the adapter for that
 * folder (its subfolders or its assets) and this adapter passes everything through to it.
 */
class FolderContentAdapter(
    private val colorFamily: ColorFamily,
    private val contentFor: (Folder) -> RecyclerView.Adapter<out RecyclerView.ViewHolder>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var boundFolder: Folder? = null
    /**
     * The cast to an invariant type lets holders be handed back to the adapter that created them.
     */
    private var content: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    /**
     * The RecyclerView is set only while attached, so bind skips the view cleanup when detached.
     */
    private var recyclerView: RecyclerView? = null

    // Forwards every change of the content adapter as a change of this one.
    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = notifyDataSetChanged()

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
            notifyItemRangeChanged(positionStart, itemCount)

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
            notifyItemRangeChanged(positionStart, itemCount, payload)

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
            notifyItemRangeInserted(positionStart, itemCount)

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
            notifyItemRangeRemoved(positionStart, itemCount)

        // notifyItemMoved takes one position, so a moved range is reported item by item, each
        // shifted by i.
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            for (i in 0 until itemCount) notifyItemMoved(fromPosition + i, toPosition + i)
        }
    }

    /**
     * Binding the folder already shown keeps its content. Another folder gets new content, and
     * the recycled views of the old content are dropped, since its view types may repeat.
     */
    @Suppress("UNCHECKED_CAST")
    fun bind(folder: Folder) {
        // Folder is a data class, so a change in any field, not only in id, counts as another
        // folder and rebuilds the content.
        if (folder == boundFolder && content != null) return
        boundFolder = folder
        // The old content is unhooked first, so its late changes no longer reach this adapter.
        content?.unregisterAdapterDataObserver(observer)
        recyclerView?.let {
            // Putting the same adapter back with removal set recycles every view bound by the old
            // content.
            it.swapAdapter(it.adapter, true)
            // Clearing the pool keeps the new content from getting holders built by the old
            // content for the same view type.
            it.recycledViewPool.clear()
        }
        content = (contentFor(folder) as RecyclerView.Adapter<RecyclerView.ViewHolder>).also {
            it.registerAdapterDataObserver(observer)
        }
        // The list is refreshed whole, because old and new item positions don't match.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.setBackgroundColor(colorFamily.backgroundColor())
        content?.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        content?.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Without content the count is 0, so the RecyclerView makes and binds no holders.
     */
    override fun getItemCount(): Int = content?.itemCount ?: 0

    override fun getItemViewType(position: Int): Int = content?.getItemViewType(position) ?: 0

    /**
     * This throws IllegalStateException only if a holder is asked for before any bind, which a
     * count of 0 prevents.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        checkNotNull(content) { "No folder bound" }.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        content?.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        content?.onBindViewHolder(holder, position, payloads)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        content?.onViewRecycled(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        content?.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        content?.onViewDetachedFromWindow(holder)
    }
}
