/*
 * Builds RecyclerView load-state adapters that each track one part of a PagingDataAdapter's load
 * states. Each create method builds a ConcreteStateAdapter from a LoadState predicate and the
 * given layout factory. It then adds a listener to the paging adapter that copies either the
 * refresh or the append state into it on every change. Every call adds one more listener, so
 * calling a method twice gives two adapters that are both kept updated.
 */
package uk.co.valroro.lib.pagination

import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

class LoadStateAdapterFactory(
    val pagingDataAdapter: PagingDataAdapter<*, *>,
) {
    /**
     * Both return pagingDataAdapter itself, as other names for builder blocks.
     */
    val adapter: PagingDataAdapter<*, *> get() = pagingDataAdapter
    val pagingAdapter: PagingDataAdapter<*, *> get() = pagingDataAdapter

    // Short names used by the buildOnTop blocks.
    fun refreshLoading(layoutFactory: ConcreteStateAdapter.LayoutFactory) = createRefreshLoadingAdapter(layoutFactory)
    fun loading(layoutFactory: ConcreteStateAdapter.LayoutFactory) = createRefreshLoadingAdapter(layoutFactory)
    fun refreshError(layoutFactory: ConcreteStateAdapter.LayoutFactory) = createRefreshErrorAdapter(layoutFactory)
    fun error(layoutFactory: ConcreteStateAdapter.LayoutFactory) = createRefreshErrorAdapter(layoutFactory)
    fun appendLoading(layoutFactory: ConcreteStateAdapter.LayoutFactory) = createAppendLoadingAdapter(layoutFactory)
    fun appendError(layoutFactory: ConcreteStateAdapter.LayoutFactory) = createAppendErrorAdapter(layoutFactory)
    fun empty(layoutFactory: ConcreteStateAdapter.LayoutFactory) = createEmptyAdapter(layoutFactory)
    fun refreshEmpty(layoutFactory: ConcreteStateAdapter.LayoutFactory) = createEmptyAdapter(layoutFactory)
    /**
     * These forward by state, not by rank: quaternary gives refresh loading, notification gives
     * the empty adapter, tertiary refresh error, secondary append loading and primary append
     * error.
     */
    fun createQuaternaryStateAdapter(layoutFactory: ConcreteStateAdapter.LayoutFactory) = createRefreshLoadingAdapter(layoutFactory)
    fun createNotificationStateAdapter(layoutFactory: ConcreteStateAdapter.LayoutFactory) = createEmptyAdapter(layoutFactory)
    fun createTertiaryStateAdapter(layoutFactory: ConcreteStateAdapter.LayoutFactory) = createRefreshErrorAdapter(layoutFactory)
    fun createSecondaryStateAdapter(layoutFactory: ConcreteStateAdapter.LayoutFactory) = createAppendLoadingAdapter(layoutFactory)
    fun createPrimaryStateAdapter(layoutFactory: ConcreteStateAdapter.LayoutFactory) = createAppendErrorAdapter(layoutFactory)

    /**
     * The predicate matches only LoadState.Error, and the listener feeds it the append state, so
     * it follows failures while loading further pages rather than the first load.
     */
    fun createAppendErrorAdapter(
        layoutFactory: ConcreteStateAdapter.LayoutFactory,
    ): LoadStateAdapter<RecyclerView.ViewHolder> =
        ConcreteStateAdapter(
            { loadState -> loadState is LoadState.Error },
            layoutFactory,
        ).also { loadStateAdapter ->
            // Show append error state.
            pagingDataAdapter.addLoadStateListener { loadStates ->
                loadStateAdapter.loadState = loadStates.append
            }
        }

    /**
     * Same wiring as the append error adapter, but the predicate matches LoadState.Loading, so it
     * follows an append in progress.
     */
    fun createAppendLoadingAdapter(
        layoutFactory: ConcreteStateAdapter.LayoutFactory,
    ): LoadStateAdapter<RecyclerView.ViewHolder> =
        ConcreteStateAdapter(
            { loadState -> loadState is LoadState.Loading },
            layoutFactory,
        ).also { loadStateAdapter ->
            // Show append loading state.
            pagingDataAdapter.addLoadStateListener { loadStates ->
                loadStateAdapter.loadState = loadStates.append
            }
        }

    /**
     * The predicate needs NotLoading at the end of pagination and an item count of zero. itemCount
     * is read when the predicate runs, not when the adapter is built.
     */
    fun createEmptyAdapter(
        layoutFactory: ConcreteStateAdapter.LayoutFactory,
    ): LoadStateAdapter<RecyclerView.ViewHolder> =
        ConcreteStateAdapter(
            { loadState ->
                loadState is LoadState.NotLoading &&
                    loadState.endOfPaginationReached &&
                    pagingDataAdapter.itemCount == 0
            },
            layoutFactory,
        ).also { loadStateAdapter ->
            pagingDataAdapter.addLoadStateListener { loadStates ->
                val refreshState = loadStates.refresh
                val appendState = loadStates.append
                // Follow the refresh while it is loading; once it is done and there are
                // no more pages to append, show the empty list.
                if (refreshState is LoadState.Loading) {
                    loadStateAdapter.loadState = refreshState
                } else if (refreshState is LoadState.NotLoading && appendState.endOfPaginationReached) {
                    loadStateAdapter.loadState = appendState
                }
            }
        }

    /**
     * The predicate matches only LoadState.Error on the refresh state, so it follows failures of
     * the first or a reloaded load, not of appended pages.
     */
    fun createRefreshErrorAdapter(
        layoutFactory: ConcreteStateAdapter.LayoutFactory,
    ): LoadStateAdapter<RecyclerView.ViewHolder> =
        ConcreteStateAdapter(
            { loadState -> loadState is LoadState.Error },
            layoutFactory,
        ).also { loadStateAdapter ->
            // Show refresh error state.
            pagingDataAdapter.addLoadStateListener { loadStates ->
                loadStateAdapter.loadState = loadStates.refresh
            }
        }

    /**
     * The predicate matches LoadState.Loading on the refresh state, covering the first load and
     * later refreshes.
     */
    fun createRefreshLoadingAdapter(
        layoutFactory: ConcreteStateAdapter.LayoutFactory,
    ): LoadStateAdapter<RecyclerView.ViewHolder> =
        ConcreteStateAdapter(
            { loadState -> loadState is LoadState.Loading },
            layoutFactory,
        ).also { loadStateAdapter ->
            // Show refresh loading state.
            pagingDataAdapter.addLoadStateListener { loadStates ->
                loadStateAdapter.loadState = loadStates.refresh
            }
        }
}
