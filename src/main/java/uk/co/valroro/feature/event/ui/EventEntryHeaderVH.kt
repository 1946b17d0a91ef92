package uk.co.valroro.feature.event.ui

import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.event.databinding.ItemEventHeaderBinding

/**
 * ViewHolder for headers.
 *
 * @param binding A [ItemEventHeaderBinding] constructed from [R.layout.item_event_header] layout.
 */
class EventEntryHeaderVH(
    private val binding: ItemEventHeaderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Binds the [EventListEntry.Header] to the ViewHolder displaying its label in the header
     * [android.widget.TextView]. Other entries are ignored.
     *
     * @param element the entry to display.
     */
    fun bind(element: EventListEntry) {
        // Entries that are not headers change nothing, so a recycled holder keeps whatever label
        // it last showed.
        if (element is EventListEntry.Header) {
            binding.headerText.setText(element.label)
        }
    }
}
