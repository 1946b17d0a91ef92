/*
 * Shows event rows and section headers in a RecyclerView. DiffUtil matches submitted entries by id
 * and compares them by equality. getItemViewType picks a row type from the entry's subclass,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it. Item holders share
 * one cached icon drawable and pass their actions to the onClick callback.
 */
package uk.co.valroro.feature.event.ui

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import uk.co.valroro.feature.event.databinding.ItemEventBinding
import uk.co.valroro.feature.event.databinding.ItemEventHeaderBinding
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.theme.ThemeDrawables

class EventListAdapter(
    private val eventTimeFactory: EventTimeFactory,
    private val colorFamily: ColorFamily,
    private val onClick: (EventEntryVH.Action) -> Unit,
) : ListAdapter<EventListEntry, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<EventListEntry>() {
        /**
         * Rows with the same id are treated as the same row, so DiffUtil can show a move or change
         * instead of a removal plus an insertion.
         */
        override fun areItemsTheSame(
            oldItem: EventListEntry,
            newItem: EventListEntry,
        ): Boolean = oldItem.id == newItem.id

        /**
         * Data-class equality compares every property, so any change to the event or userName
         * triggers a rebind.
         */
        override fun areContentsTheSame(
            oldItem: EventListEntry,
            newItem: EventListEntry,
        ): Boolean = oldItem == newItem
    },
) {
    // Built with the first parent's context the first time an item holder is created, then reused
    // by every later item holder.
    private var layerDrawable: LayerDrawable? = null
    private fun layerDrawable(context: Context): LayerDrawable = layerDrawable
        ?: ThemeDrawables(context).familyFor(colorFamily).buildIconDrawable(88).also { layerDrawable = it }

    private companion object {
        const val TYPE_ITEM = 0
        const val TYPE_HEADER = 1
    }

    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is EventListEntry.Item -> TYPE_ITEM
            is EventListEntry.Header -> TYPE_HEADER
            // A null entry is mapped to the item type so that holder creation still succeeds;
            // onBindViewHolder then leaves that holder unbound.
            null -> TYPE_ITEM
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The safe casts skip binding when a holder of the wrong type arrives, instead of
        // throwing.
        when (val item = getItem(position)) {
            is EventListEntry.Item -> (holder as? EventEntryVH)?.bind(item)
            is EventListEntry.Header -> (holder as? EventEntryHeaderVH)?.bind(item)
            null -> {}
        }
    }

    // Only TYPE_ITEM and TYPE_HEADER are handled; any other view type throws
    // UnsupportedOperationException.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).let { layoutInflater ->
            when (viewType) {
                TYPE_ITEM ->
                    ItemEventBinding
                        .inflate(
                            layoutInflater,
                            parent,
                            false,
                        ).let { binding ->
                            EventEntryVH(
                                binding,
                                layerDrawable(parent.context),
                                colorFamily,
                                eventTimeFactory,
                            ) { action -> onClick(action) }
                        }

                TYPE_HEADER ->
                    ItemEventHeaderBinding
                        .inflate(layoutInflater, parent, false)
                        .let { binding -> EventEntryHeaderVH(binding) }

                else -> throw UnsupportedOperationException("Unknown view type: $viewType")
            }
        }
}
