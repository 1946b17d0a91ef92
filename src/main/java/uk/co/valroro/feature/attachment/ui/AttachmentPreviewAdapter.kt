/*
 * Shows attachment previews in a RecyclerView, drawing File items with a file row layout and every
 * other item with a media layout. ListAdapter compares submitted lists using
 * AttachmentPreviewItem.ItemCallback. getItemViewType picks the layout for each position.
 * onCreateViewHolder inflates the matching holder and passes it the add and remove callbacks.
 * onBindViewHolder then hands each item to that holder's bind.
 */
package uk.co.valroro.feature.attachment.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.attachment.databinding.ListItemAttachmentBinding
import uk.co.valroro.feature.attachment.databinding.ListItemFileBinding
import uk.co.valroro.feature.theme.ColorFamily

class AttachmentPreviewAdapter(
    private val onAddClick: (() -> Unit)?,
    private val onRemove: (AttachmentPreviewItem) -> Unit,
    private val colorFamilyProvider: (Context) -> ColorFamily = { context ->
        ColorFamily.Post.resolve(context)
    },
) : ListAdapter<AttachmentPreviewItem, AttachmentPreviewAdapter.ViewHolder>(AttachmentPreviewItem.ItemCallback) {

    override fun getItemViewType(position: Int): Int {
        // Any item that is not File falls back to the media layout, so this returns only the two
        // view types declared below.
        return when (getItem(position)) {
            is AttachmentPreviewItem.File -> VIEW_TYPE_FILE
            else -> VIEW_TYPE_ATTACHMENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = when (viewType) {

            VIEW_TYPE_ATTACHMENT -> {
                val binding = ListItemAttachmentBinding.inflate(inflater, parent, false)
                // Only media holders receive colorFamilyProvider; file holders get just the
                // callbacks.
                MediaViewHolder(binding, colorFamilyProvider, onAddClick, onRemove)
            }
            VIEW_TYPE_FILE -> {
                val binding = ListItemFileBinding.inflate(inflater, parent, false)
                FileViewHolder(binding, onAddClick, onRemove)
            }

            else -> {
                // Not reached for the values getItemViewType returns; it fails fast if any other
                // view type arrives.
                throw UnsupportedOperationException("we don\'t support item of type=$viewType")
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bind(getItem(position))
    }

    abstract class ViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: AttachmentPreviewItem)
    }

    private companion object {
        const val VIEW_TYPE_ATTACHMENT = 0
        const val VIEW_TYPE_FILE = 1
    }
}
