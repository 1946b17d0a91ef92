/*
 * Shows one extra list row only while the caller's test on the Paging load state passes, replacing
 * the library's default of showing it while loading or on error. When the test passes,
 * LayoutFactory creates the row and binds it with that same state. setRefreshState pushes states
 * in from outside.
 */
package uk.co.valroro.lib.pagination

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows one row, made by [layoutFactory], while the load state satisfies [predicate]; otherwise
 * shows nothing.
 */
class ConcreteStateAdapter(
    private val predicate: (LoadState) -> Boolean,
    private val layoutFactory: LayoutFactory,
) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    interface LayoutFactory {
        /** Implementations override either this or [onCreateViewHolder]. */
        fun createViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder =
            onCreateViewHolder(parent, loadState)

        fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder =
            createViewHolder(parent, loadState)

        fun bindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        }
    }

    /**
     * E.g. predicate { it is LoadState.Error } gives one row on error and none while loading.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean = predicate(loadState)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder =
        layoutFactory.createViewHolder(parent, loadState)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) =
        layoutFactory.bindViewHolder(holder, loadState)

    fun setRefreshState(state: LoadState) {
        // The base setter runs the predicate again and then inserts, removes or rebinds the row.
        loadState = state
    }
}
