/*
 * Registers an adapter observer that funnels every item change notification into one callback with
 * no position data.
 */
package uk.co.valroro.lib.recyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * Returns the registered observer, which the caller needs in order to unregister it.
 */
fun <T : RecyclerView.ViewHolder> RecyclerView.Adapter<T>.observeChanges(perform: () -> Unit) =
    object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = perform()

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            // Each range callback calls the base method and then routes through onChanged, so
            // perform runs once per notification; the payload variant reaches here through the
            // base class.
            onChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            onChanged()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            onChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            onChanged()
        }

    }.also(this::registerAdapterDataObserver)
