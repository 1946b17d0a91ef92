package uk.co.valroro.feature.post.ui.scheduledfeed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import uk.co.valroro.feature.post.domain.GetPosts
import uk.co.valroro.feature.post.domain.WallType
import uk.co.valroro.feature.post.ui.adapter.WallItem
import uk.co.valroro.feature.post.ui.common.MessagePipe
import uk.co.valroro.feature.post.ui.wallfeed.WallPostPagingSource

/**
 * Backs the list of the account's posts scheduled for later: a paged feed of the scheduled wall,
 * one post row per post.
 */
@HiltViewModel
class ScheduledFeedViewModel @Inject constructor(
    private val getPosts: GetPosts,
    private val wallItemFactory: WallItem.Factory
) : ViewModel(), MessagePipe.Holder {

    override val messagePipe = MessagePipe.create()

    /**
     * Declared after messagePipe, which the pager reads while it is built. cachedIn keeps the
     * loaded pages in the view model's scope.
     */
    val pagingData: LiveData<PagingData<WallItem>> = createPager().liveData.cachedIn(this)

    private fun createPager(): Pager<String, WallItem> {
        val message = messagePipe.message
        return Pager(PagingConfig(pageSize = 10, prefetchDistance = 58)) {
            WallPostPagingSource(getPosts, WallType.Scheduled, wallItemFactory, message)
        }
    }
}
