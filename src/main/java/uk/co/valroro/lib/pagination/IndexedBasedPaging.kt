/*
 * Works out page keys and placeholder counts for a Paging 3 source whose pages are numbered from 1
 * and have a fixed size. createPage returns a page with an empty data list. The page carries only
 * prevKey, nextKey and counts of items before and after, worked out from the requested key, the
 * number of items loaded and the reported total.
 */
package uk.co.valroro.lib.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState
import timber.log.Timber
import kotlin.math.max

class IndexedBasedPaging<T : Any>(private val pageSize: Int) : PagingKeyFactory<T> {
    private companion object {
        const val FIRST_PAGE = 1
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        return state.anchorPosition?.let {
            // Anchor 45 with page size 20 gives 45 / 20 = 2. Any anchor below 40 gives 0 or 1 and
            // is kept at page 1.
            val refreshKey = max(FIRST_PAGE, it / pageSize)
            Timber.d("refreshKey=$refreshKey anchorPosition=$it")
            refreshKey
        }
    }

    override fun createPage(params: PagingSource.LoadParams<Int>, loadedItems: Collection<Any?>, total: Int): PagingSource.LoadResult.Page<Int, T> {
        val paramsKey: Int? = params.key
        val pageIndex = paramsKey ?: FIRST_PAGE
        val newCount = loadedItems.size
        // A null key on the first load counts nothing before. With key 3 and size 20 there are 40
        // items before, and with total 100 and 20 loaded there are 40 after and nextKey is 4.
        val itemsBefore = (paramsKey?.let { pageIndex - FIRST_PAGE }?.times(pageSize) ?: 0).coerceAtLeast(0)
        val itemsAfter = (total - itemsBefore - newCount).coerceAtLeast(0)
        val prevKey: Int? = if (pageIndex == FIRST_PAGE) null else pageIndex - 1
        val nextKey: Int? = if (itemsAfter == 0) null else pageIndex + 1

        Timber.tag("IndexedBasedPaging").d("total=$total paramsKey=$paramsKey pageIndex=$pageIndex newCount=$newCount prevKey=$prevKey nextKey=$nextKey itemsBefore=$itemsBefore itemsAfter=$itemsAfter")

        return PagingSource.LoadResult.Page(
            data = listOf(),
            prevKey = prevKey,
            nextKey = nextKey,
            itemsBefore = itemsBefore,
            itemsAfter = itemsAfter
        )
    }
}
