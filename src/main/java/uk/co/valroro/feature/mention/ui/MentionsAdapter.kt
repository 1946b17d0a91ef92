/*
 * Adapter base for mention suggestions, kept up to date through ListAdapter diffing with the
 * callback each subclass passes in. Each row inflates the same mention_item layout, and each
 * subclass only builds its holder and fills it in onBind. The holder remembers its bound item so
 * that a tap on the row reports that item.
 */
package uk.co.valroro.feature.mention.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.mention.R

internal abstract class MentionsAdapter<T>(callback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, MentionsAdapter.ViewHolder<T>>(callback) {

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        holder.setItem(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mention_item, parent, false)
        return newViewHolder(view)
    }

    abstract fun newViewHolder(itemView: View): ViewHolder<T>

    abstract class ViewHolder<T>(
        itemView: View,
        private val onItemClick: (T) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private var item: T? = null
        val textView: TextView = itemView.findViewById(R.id.mention_name)
        val imageView: ImageView = itemView.findViewById(R.id.mention_image)

        init {
            itemView.setOnClickListener(::onClick)
        }

        // The item is stored before onBind runs, so a click always reports the item now shown,
        // even after the holder is recycled.
        fun setItem(item: T) {
            this.item = item
            onBind(item)
        }

        abstract fun onBind(item: T)

        private fun onClick(unused: View?) {
            // Before the first bind the item is null, and a tap does nothing.
            item?.let(onItemClick)
        }
    }
}
