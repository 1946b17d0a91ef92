package uk.co.valroro.lib.pagination

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter

/**
 * Builds the list adapter that wraps this paging adapter with load-state rows; the block gets a
 * [LoadStateAdapterFactory] bound to this adapter.
 */
fun PagingDataAdapter<*, *>.buildOnTop(
    build: LoadStateAdapterFactory.() -> ConcatAdapter,
): ConcatAdapter = withLoadStates(build)

fun attachLoadStateAdapters(
    pagingDataAdapter: PagingDataAdapter<*, *>,
    build: LoadStateAdapterFactory.() -> ConcatAdapter,
): ConcatAdapter = pagingDataAdapter.withLoadStates(build)
