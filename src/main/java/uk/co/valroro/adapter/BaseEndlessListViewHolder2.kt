package uk.co.valroro.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a [BaseEndlessListAdapter2]; [V] is extra data a row may be bound with.
 */
abstract class BaseEndlessListViewHolder2<T, V>(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Shows [element]; rows without content (loader, empty, header, footer) ignore it.
     */
    open fun bindCustomView(element: T, v: V?) = Unit
}
