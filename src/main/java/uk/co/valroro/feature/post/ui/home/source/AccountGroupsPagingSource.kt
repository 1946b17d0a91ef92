/*
 * Loads the account's groups as one paging page. It takes the first value from the group
 * observation and ends the load, so later updates do not reach the list until the next refresh.
 * Errors, including a stream that ends with no value, become LoadResult.Error.
 */
package uk.co.valroro.feature.post.ui.home.source

import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import javax.inject.Inject
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.group.domain.ObserveAccountGroups
import uk.co.valroro.lib.pagination.domain.Page

internal class AccountGroupsPagingSource @Inject constructor(
    private val observeAccountGroups: ObserveAccountGroups
) : RxPagingSource<String, Group>() {

    /**
     * Always null, so a refresh reloads from the start; loadSingle ignores the key anyway.
     */
    override fun getRefreshKey(state: PagingState<String, Group>): String? = null

    override fun loadSingle(params: LoadParams<String>): Single<LoadResult<String, Group>> {
        return observeAccountGroups().take(1).firstOrError()
            .map { groups -> groups.toLoadResult() }
            .onErrorReturn(::toErrorResult)
    }

    private fun Page<Group>.toLoadResult(): LoadResult<String, Group> {
        // Null keys on both sides tell Paging there is nothing more to load in either direction.
        return LoadResult.Page(
            data = data,
            prevKey = null,
            nextKey = null
        )
    }

    private fun toErrorResult(error: Throwable): LoadResult<String, Group> {
        return LoadResult.Error(error)
    }
}
