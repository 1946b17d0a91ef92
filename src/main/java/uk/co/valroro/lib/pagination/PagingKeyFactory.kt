/*
 * A contract for Int-keyed paging: build a LoadResult.Page from loaded data and a total count, and
 * pick the key to refresh from.
 */
package uk.co.valroro.lib.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState

interface PagingKeyFactory<T : Any> {
    fun createPage(
        params: PagingSource.LoadParams<Int>,
        data: Collection<*>,
        totalCount: Int,
    ): PagingSource.LoadResult.Page<Int, T>

    fun getRefreshKey(state: PagingState<Int, T>): Int?
}
