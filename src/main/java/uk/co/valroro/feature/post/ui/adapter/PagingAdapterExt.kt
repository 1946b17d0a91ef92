package uk.co.valroro.feature.post.ui.adapter

import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

object PagingAdapterExt {
    /**
     * Ties the pull-to-refresh spinner to this adapter: the spinner is hidden as soon as the
     * adapter's refresh is no longer loading. Several adapters may share one layout; each of them
     * hides it when its own refresh ends.
     */
    fun PagingDataAdapter<*, *>.attach(swipeRefresh: SwipeRefreshLayout) {
        addLoadStateListener { states ->
            if (states.refresh !is LoadState.Loading) {
                swipeRefresh.isRefreshing = false
            }
        }
    }
}
