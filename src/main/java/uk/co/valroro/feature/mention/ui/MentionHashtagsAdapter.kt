package uk.co.valroro.feature.mention.ui

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import uk.co.valroro.feature.hashtag.domain.HashtagItem

/**
 * Lists hashtag suggestions by their text. Items with the same text are diffed as the same entry.
 */
internal class MentionHashtagsAdapter(
    private val onClick: (HashtagItem) -> Unit
) : MentionsAdapter<HashtagItem>(object : DiffUtil.ItemCallback<HashtagItem>() {
    override fun areContentsTheSame(oldItem: HashtagItem, newItem: HashtagItem): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: HashtagItem, newItem: HashtagItem): Boolean = oldItem.text == newItem.text
}) {

    override fun newViewHolder(itemView: View): HashtagViewHolder = HashtagViewHolder(itemView, onClick)

    class HashtagViewHolder(itemView: View, onClick: (HashtagItem) -> Unit) :
        ViewHolder<HashtagItem>(itemView, onClick) {

        // Hashtag rows show no image.
        override fun onBind(item: HashtagItem) {
            textView.text = item.text
            imageView.visibility = View.GONE
        }
    }
}
