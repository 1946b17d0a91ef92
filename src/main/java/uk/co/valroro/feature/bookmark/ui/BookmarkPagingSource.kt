package uk.co.valroro.feature.bookmark.ui

import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.feature.bookmark.data.GetBookmarks
import uk.co.valroro.feature.bookmark.domain.Bookmark
import uk.co.valroro.feature.bookmark.domain.BookmarkGetParams
import uk.co.valroro.feature.bookmark.domain.BookmarkType
import uk.co.valroro.lib.pageelement.PageElement

/**
 * The member's bookmarked posts and folders, page by page (pages are numbered from 1), each made
 * into a list row by [toRow]; a bookmark without a row is left out.
 */
internal class BookmarkPagingSource(
    private val getBookmarks: GetBookmarks,
    private val toRow: (Bookmark) -> PageElement?,
) : RxPagingSource<Int, PageElement>() {

    /**
     * A null key makes every refresh reload from the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, PageElement>): Int? = null

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, PageElement>> {
        val page = params.key ?: 1
        val getParams = BookmarkGetParams(
            perPage = PAGE_SIZE,
            page = page,
            bookmarkTypes = listOf(BookmarkType.POST, BookmarkType.FOLDER)
        )
        return getBookmarks.loadBookmarks(getParams)
            .subscribeOn(Schedulers.io())
            .map<LoadResult<Int, PageElement>> { bookmarks ->
                LoadResult.Page(
                    data = bookmarks.data.mapNotNull(toRow),
                    prevKey = null,
                    // The last page is the one whose meta names no next page.
                    nextKey = if (bookmarks.meta.nextPageUrl.isNullOrBlank()) null else page + 1
                )
            }
            .onErrorReturn { LoadResult.Error(it) }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
