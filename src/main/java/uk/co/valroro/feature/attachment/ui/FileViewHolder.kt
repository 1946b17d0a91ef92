/*
 * Binds a file attachment row: styled card, name and type text taken from the item's uri, no
 * progress bar, and removal on the action card.
 */
package uk.co.valroro.feature.attachment.ui

import android.net.Uri
import androidx.core.view.isVisible
import uk.co.valroro.feature.attachment.databinding.ListItemFileBinding
import uk.co.valroro.feature.attachment.ui.AttachmentCardStyles.applyStyle

/**
 * Shows a document attachment by its file name, with a remove action.
 */
class FileViewHolder(
    private val binding: ListItemFileBinding,
    private val onAddClick: (() -> Unit)?,
    private val onRemove: (AttachmentPreviewItem) -> Unit,
) : AttachmentPreviewAdapter.ViewHolder(binding.root) {

    override fun bind(item: AttachmentPreviewItem) {
        binding.contentCard.applyStyle()
        val uri = Uri.parse(item.key)
        // The last path segment is the name; a uri without one shows the whole key.
        binding.titleText.text = uri.lastPathSegment ?: item.key
        // A type the content resolver can't tell leaves the subtitle empty.
        binding.subtitleText.text = binding.root.context.contentResolver.getType(uri).orEmpty()
        binding.progressBar.isVisible = false
        binding.actionCard.setOnClickListener { onRemove(item) }
    }
}
