/*
 * A list adapter that shows either no rows or a single static row inflated from layoutRes. Setting
 * showPlaceholder submits a one-item or empty list, and DiffUtil, which compares items by string
 * equality, works out the insertion or removal. Binding does nothing because the row carries no
 * data.
 */
package uk.co.valroro.feature.event.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class OneItemAdapter(@LayoutRes private val layoutRes: Int) : ListAdapter<String, OneItemAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }
) {

    var showPlaceholder: Boolean = false
        set(value) {
            field = value
            // "?" only serves as a single list item. Setting the same value twice submits an equal
            // list, so no change is dispatched.
            val newList = if (value) listOf("?") else listOf()
            submitList(newList)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        val inflate = inflater.inflate(layoutRes, parent, false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    class ViewHolder(root: View) : RecyclerView.ViewHolder(root)
}
