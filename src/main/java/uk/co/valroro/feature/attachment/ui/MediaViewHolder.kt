package uk.co.valroro.feature.attachment.ui

import android.content.Context
import android.net.Uri
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import uk.co.valroro.feature.attachment.databinding.ListItemAttachmentBinding
import uk.co.valroro.feature.attachment.ui.AttachmentCardStyles.applyStyle
import uk.co.valroro.feature.theme.ColorFamily

/**
 * Shows an image, video, gif or live stream preview with a remove action.
 */
class MediaViewHolder(
    private val binding: ListItemAttachmentBinding,
    private val colorFamilyProvider: (Context) -> ColorFamily,
    private val onAddClick: (() -> Unit)?,
    private val onRemove: (AttachmentPreviewItem) -> Unit,
) : AttachmentPreviewAdapter.ViewHolder(binding.root) {

    override fun bind(item: AttachmentPreviewItem) {
        val context = binding.root.context
        val colorFamily = colorFamilyProvider(context)
        binding.previewCard.applyStyle()
        binding.nameText.setTextColor(colorFamily.textColor)
        binding.actionIcon.setColorFilter(colorFamily.iconColor)
        // Images and videos preview their local uri, gifs their remote url; a live stream has
        // no preview image and shows its id instead.
        val preview: Any? = when (item) {
            is AttachmentPreviewItem.Image -> Uri.parse(item.uri)
            is AttachmentPreviewItem.Video -> Uri.parse(item.uri)
            is AttachmentPreviewItem.Gif -> item.url
            else -> null
        }
        binding.previewImage.isVisible = preview != null
        if (preview != null) {
            Glide.with(binding.previewImage).load(preview).centerCrop().into(binding.previewImage)
        } else {
            binding.previewImage.setImageDrawable(null)
        }
        binding.nameText.text = (item as? AttachmentPreviewItem.LiveStream)?.streamId.orEmpty()
        binding.typeIcon.isVisible = item is AttachmentPreviewItem.Video
        binding.actionCard.setOnClickListener { onRemove(item) }
    }
}
