/*
 * Loads upcoming events into a Paging list as a single page: each load asks GetEvents for FUTURE
 * events, keeps the first six, and turns any failure into an error result rather than an error
 * signal.
 */
package uk.co.valroro.feature.post.ui.home.source

import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import javax.inject.Inject
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.event.domain.EventDirection
import uk.co.valroro.feature.event.domain.GetEvents

class UpcomingEventsPagingSource @Inject constructor(
  private val getEvents: GetEvents
) : RxPagingSource<String, Event>() {

  /**
   * Both keys are null, so Paging treats this page as the whole list and never requests more.
   */
  private fun toPageResult(list: List<Event>): LoadResult<String, Event> = LoadResult.Page(
    data = list.take(6),
    prevKey = null,
    nextKey = null
  )

  private fun toErrorResult(e: Throwable) = LoadResult.Error<String, Event>(e)

  override fun getRefreshKey(state: PagingState<String, Event>): String? {
    return null
  }

  override fun loadSingle(params: LoadParams<String>): Single<LoadResult<String, Event>> {
    return getEvents
      .execute(direction = EventDirection.FUTURE)
      .map(::toPageResult)
      .onErrorReturn(::toErrorResult)
  }
}
