/*
 * Builds pages numbered from 0 with empty data, no next key and an unknown count of following
 * items, so no further page is loaded after this one. getRefreshKey always returns null, so a
 * refresh starts again from the initial key.
 */
package uk.co.valroro.lib.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState

class LimitedPaging<T : Any>(private val pageSize: Int) : PagingKeyFactory<T> {
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    override fun createPage(params: PagingSource.LoadParams<Int>, loadedItems: Collection<Any?>, total: Int): PagingSource.LoadResult.Page<Int, T> {
        val paramsKey: Int? = params.key
        val pageIndex = paramsKey ?: 0
        // Key 2 with page size 10 reports 20 items before. A null key or key 0 has no previous
        // key.
        val itemsBefore = pageIndex * pageSize
        val prevKey: Int? = if (pageIndex == 0) null else pageIndex - 1

        // Int.MIN_VALUE marks the number of following items as unknown
        return PagingSource.LoadResult.Page(
            data = listOf(),
            prevKey = prevKey,
            nextKey = null,
            itemsBefore = itemsBefore,
            itemsAfter = Int.MIN_VALUE
        )
    }
}
