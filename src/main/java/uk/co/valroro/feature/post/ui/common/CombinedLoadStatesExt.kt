package uk.co.valroro.feature.post.ui.common

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

object CombinedLoadStatesExt {
    /**
     * True when no refresh, prepend or append is loading and none has failed.
     */
    fun CombinedLoadStates.isIdle(): Boolean =
        refresh is LoadState.NotLoading && prepend is LoadState.NotLoading && append is LoadState.NotLoading
}
