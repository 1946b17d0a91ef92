/*
 * Shows event search results for a query held in saved state, and opens the chosen event when a
 * result is tapped. The fragment gives its base class the title, empty message and click handler,
 * and passes the nested view model on as the SubSearchViewModel. Each new query value makes
 * switchMap build a fresh Pager. That pager's source makes one network search and turns every
 * Event into a list item. A failed search becomes a paging error result instead of an exception.
 */
package uk.co.valroro.feature.search.ui

import android.app.Application
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.liveData
import androidx.paging.rxjava2.RxPagingSource
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import javax.inject.Inject
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.search.data.NetworkSearchEvents
import uk.co.valroro.feature.search.ui.component.EventPageElementFactory
import uk.co.valroro.feature.search.ui.key.EventKey
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.resources.R

@AndroidEntryPoint(SubSearchFragment::class)
class SubSearchEventsFragment : Hilt_SubSearchEventsFragment() {

    @Inject
    lateinit var navigationHandler: INavigationHandler

    /**
     * Created lazily by viewModels() and scoped to this fragment, so it keeps the query and paged
     * results across configuration changes.
     */
    private val groupsViewModel: SubSearchGroupsViewModel by viewModels()

    override val title: CharSequence
        get() = getString(R.string.search_events)

    override val subtitle: CharSequence
        get() = getString(R.string.search_events)

    override val emptyMessageRes: Int
        get() = R.string.search_events_empty

    override val viewModel: SubSearchViewModel
        get() = groupsViewModel

    override val itemClickHandler: (PageElement.Key) -> Unit
        get() = ::onItemClick

    private fun onItemClick(item: PageElement.Key) {
        handleEventKey(item)
    }

    /**
     * Keys of any type other than EventKey are ignored, so taps on other elements do nothing.
     */
    private fun handleEventKey(item: PageElement.Key) {
        if (item !is EventKey) {
            return
        }

        navigationHandler.openEvent(
            item.event.id
        )
    }

    @HiltViewModel
    class SubSearchGroupsViewModel @Inject constructor(
        private val application: Application,
        private val eventPageElementFactoryFactory: EventPageElementFactory.Factory,
        private val networkSearchEvents: NetworkSearchEvents,
        savedStateHandle: SavedStateHandle
    ) : ViewModel(), SubSearchViewModel {

        companion object {

            /**
             * Pass this `arg` to the SavedStateHandle of the hosting fragment, in order to set the
             * initial value of query
             */
            const val QUERY_ARG_KEY = "ARG_QUERY"
        }

        /**
         * Backed by the SavedStateHandle, so a query set under QUERY_ARG_KEY is kept and restored.
         * Until a value exists, this LiveData emits nothing, and so no search runs.
         */
        private val queryLiveData = savedStateHandle.getLiveData<String>(QUERY_ARG_KEY)

        override val query: MutableLiveData<String>
            get() = queryLiveData

        /**
         * switchMap stops observing the previous query's paging LiveData when the query changes,
         * so only results for the latest query reach the list.
         */
        override val pagingData = queryLiveData.switchMap { query ->
            createPagingLiveData(query)
        }

        private fun createPagingLiveData(query: String): LiveData<PagingData<PageElement>> {
            // cachedIn(this) ties the paging cache to this view model's scope, so re-observers get
            // the loaded data without a new search.
            return createPager(query).liveData.cachedIn(this)
        }

        private fun createPager(query: String): Pager<Int, PageElement> {
            // A page size of Int.MAX_VALUE, together with the null keys set in buildPageResult,
            // makes the whole search result load as one page.
            return Pager(PagingConfig(Int.MAX_VALUE)) {
                createPagingSource(query)
            }
        }

        private fun createPagingSource(query: String): PagingSource<Int, PageElement> {
            return createEventsSource(query)
        }

        private fun createEventsSource(query: String): PagingSource<Int, PageElement> {
            return EventsSource(
                query,
                networkSearchEvents,
                eventPageElementFactoryFactory.create(ColorFamily.Post.from(application))
            )
        }

        class EventsSource(
            private val query: String,
            private val networkSearchEvents: NetworkSearchEvents,
            private val eventPageElementFactory: EventPageElementFactory
        ) : RxPagingSource<Int, PageElement>() {

            override fun loadSingle(
                params: LoadParams<Int>
            ): Single<LoadResult<Int, PageElement>> {
                // The load params are ignored, so every load, including a refresh or retry,
                // repeats the same full search for the query.
                return networkSearchEvents.searchEvents(query)
                    .map { page ->
                        buildPageResult(page)
                    }
                    .onErrorReturn {
                        // Wrapping the throwable lets paging show an error state, and a retry
                        // calls loadSingle again.
                        buildErrorResult(it)
                    }
            }

            /**
             * Returning null makes a refresh restart from the initial load instead of a saved
             * position.
             */
            override fun getRefreshKey(state: PagingState<Int, PageElement>): Int? {
                return null
            }

            private fun buildPageResult(page: List<Event>): LoadResult<Int, PageElement> {
                // The null previous and next keys mark this page as the only one, so paging never
                // asks for more.
                return LoadResult.Page(
                    page.map {
                        eventPageElementFactory.createListItem(it)
                    },
                    null,
                    null
                )
            }

            private fun buildErrorResult(t: Throwable): LoadResult<Int, PageElement> {
                return LoadResult.Error(t)
            }
        }
    }
}
