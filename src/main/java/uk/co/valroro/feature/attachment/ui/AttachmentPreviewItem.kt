package uk.co.valroro.feature.attachment.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * An item the user attached to a post or comment before sending it. Items are identified by
 * their kind and [key] (a local uri, a gif id or a live stream id).
 */
sealed class AttachmentPreviewItem {
    abstract val key: String

    data class Image(val uri: String) : AttachmentPreviewItem() {
        override val key: String get() = uri
    }

    data class Video(val uri: String) : AttachmentPreviewItem() {
        override val key: String get() = uri
    }

    data class File(val uri: String) : AttachmentPreviewItem() {
        override val key: String get() = uri
    }

    data class Gif(val id: String, val url: String) : AttachmentPreviewItem() {
        override val key: String get() = id
    }

    data class LiveStream(val streamId: String) : AttachmentPreviewItem() {
        override val key: String get() = streamId
    }

    object ItemCallback : DiffUtil.ItemCallback<AttachmentPreviewItem>() {
        override fun areItemsTheSame(oldItem: AttachmentPreviewItem, newItem: AttachmentPreviewItem): Boolean =
            oldItem::class == newItem::class && oldItem.key == newItem.key

        override fun areContentsTheSame(oldItem: AttachmentPreviewItem, newItem: AttachmentPreviewItem): Boolean =
            oldItem == newItem
    }
}
