package uk.co.valroro.feature.search.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.liveData
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.pagination.domain.Page

/**
 * Server-paged search results. Pages are numbered from 1; a next page is asked for only while the
 * server's meta names one.
 */
internal class PagedSearchSource<T : Any>(
    private val loadPage: (page: Int) -> Single<Page<T>>,
    private val toElement: (T) -> PageElement,
) : RxPagingSource<Int, PageElement>() {

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, PageElement>> {
        val page = params.key ?: FIRST_PAGE
        return loadPage(page)
            .map<LoadResult<Int, PageElement>> { result ->
                LoadResult.Page(
                    data = result.data.map(toElement),
                    prevKey = if (page > FIRST_PAGE) page - 1 else null,
                    nextKey = if (result.meta.nextPageUrl.isNullOrBlank()) null else page + 1,
                )
            }
            .onErrorReturn { LoadResult.Error(it) }
    }

    /**
     * A refresh starts again at the page nearest to the anchor.
     */
    override fun getRefreshKey(state: PagingState<Int, PageElement>): Int? =
        state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }

    companion object {
        const val FIRST_PAGE = 1
        private const val PAGE_SIZE = 20

        /**
         * The paged results of one query, kept across configuration changes in the view model's
         * scope.
         */
        fun ViewModel.pagedSearch(createSource: () -> PagedSearchSource<*>): LiveData<PagingData<PageElement>> =
            Pager<Int, PageElement>(PagingConfig(pageSize = PAGE_SIZE)) { createSource() }.liveData.cachedIn(viewModelScope)
    }
}
