/*
 * Shows GifResult values in a RecyclerView grid. Submitted lists are diffed first by id and then
 * by full equality. Each row loads its preview URL with a translucent placeholder, and a tap
 * passes the bound GifResult to onGifClicked.
 */
package uk.co.valroro.feature.gif.ui

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import uk.co.valroro.disciple.R
import uk.co.valroro.feature.gif.data.GifResult

/**
 * The grid of GIF previews; a tap hands the GIF to [onGifClicked].
 */
class GifAdapter(
    private val onGifClicked: (GifResult) -> Unit,
) : ListAdapter<GifResult, GifAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.gifImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gif, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val gif = getItem(position)
        // into(imageView) replaces any earlier request on that view, so a recycled holder drops
        // the load for its previous GIF.
        Glide.with(holder.image)
            .load(gif.previewUrl)
            .placeholder(ColorDrawable(PLACEHOLDER_COLOR))
            .into(holder.image)
        // Set on every bind, so a recycled row reports the GIF it shows now, not the one it showed
        // before.
        holder.itemView.setOnClickListener { onGifClicked(gif) }
    }

    private companion object {
        /**
         * ARGB black with alpha 0x1F, about 12% opaque.
         */
        const val PLACEHOLDER_COLOR = 0x1F000000

        val DIFF = object : DiffUtil.ItemCallback<GifResult>() {
            // The same id means the same GIF. Contents then compare all fields, so a changed URL
            // or size rebinds the row.
            override fun areItemsTheSame(oldItem: GifResult, newItem: GifResult) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: GifResult, newItem: GifResult) = oldItem == newItem
        }
    }
}
