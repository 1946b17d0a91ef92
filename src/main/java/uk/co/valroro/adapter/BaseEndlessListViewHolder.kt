package uk.co.valroro.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a [BaseEndlessListAdapter]. Subclasses need a (View, (T, Int) -> Unit) constructor,
 * because the adapter creates them from their class.
 */
abstract class BaseEndlessListViewHolder<T>(
    root: View,
    protected val onClick: (T, Int) -> Unit
) : RecyclerView.ViewHolder(root) {

    /**
     * Shows [element]; rows without content (loader, empty, header) ignore it.
     */
    open fun bind(element: T) = Unit
}

/**
 * The loading row shown at the end of the list while a page loads.
 */
class LoaderEndlessListViewHolder(root: View, onClick: (Any, Int) -> Unit) :
    BaseEndlessListViewHolder<Any>(root, onClick)

/**
 * A row showing only its layout, used for headers and the empty state.
 */
class EmptyEndlessListViewHolder(root: View, onClick: (Any, Int) -> Unit) :
    BaseEndlessListViewHolder<Any>(root, onClick)
