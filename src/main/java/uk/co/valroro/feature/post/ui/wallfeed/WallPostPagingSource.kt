package uk.co.valroro.feature.post.ui.wallfeed

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.WallType
import uk.co.valroro.feature.post.ui.adapter.WallItem
import uk.co.valroro.feature.post.ui.common.MessagePipe
import uk.co.valroro.lib.pagination.domain.Page

/**
 * Pages a post wall. The first page is loaded for [wallType]; every later page by the next-page
 * URL of the page before it, which is the paging key. A page without a next URL is the last.
 * [mapPage] turns the posts into rows; by default every post becomes one post row.
 */
class WallPostPagingSource(
    private val getPosts: (WallType) -> Single<Page<Post>>,
    private val wallType: WallType,
    private val wallItemFactory: WallItem.Factory,
    private val messagePipe: MutableLiveData<MessagePipe.Message>,
    private val mapPage: ((Page<Post>) -> Single<Page<WallItem>>)? = null
) : RxPagingSource<String, WallItem>() {

    override fun loadSingle(params: LoadParams<String>): Single<LoadResult<String, WallItem>> {
        val type = params.key?.let { WallType.Next(it) } ?: wallType
        return getPosts(type)
            .subscribeOn(Schedulers.io())
            .flatMap { page -> mapPage?.invoke(page) ?: Single.just(toWallPage(page)) }
            .map<LoadResult<String, WallItem>> { page ->
                LoadResult.Page(
                    data = page.data,
                    prevKey = null,
                    nextKey = page.meta.nextPageUrl?.takeIf { it.isNotBlank() }
                )
            }
            .onErrorReturn { LoadResult.Error(it) }
    }

    private fun toWallPage(page: Page<Post>): Page<WallItem> =
        Page(page.data.map { wallItemFactory.create(it, messagePipe) }, page.meta)

    /**
     * Pages are keyed by URL, so a refresh always starts again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, WallItem>): String? = null
}
