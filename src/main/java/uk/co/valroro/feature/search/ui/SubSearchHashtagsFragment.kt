/*
 * Shows hashtag search results whose filter chips, list and progress bar are driven by
 * FilterSearchPresenter through the nested view model. The view model keeps the query, checked
 * chip ids and session id in SavedStateHandle. A change to the query or the chips builds a new
 * Pager over one HashtagsSource. That source loads every matching hashtag in one call to
 * SearchHashtags, sorted by count with the highest first. Tapping a row sends a SearchHashtagClick
 * event first and then opens the group for that tag.
 */
package uk.co.valroro.feature.search.ui

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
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
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.ChipGroup
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import javax.inject.Inject
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.hashtag.domain.HashtagFilter
import uk.co.valroro.feature.hashtag.domain.HashtagItem
import uk.co.valroro.feature.hashtag.domain.SearchHashtags
import uk.co.valroro.feature.search.R
import uk.co.valroro.feature.search.analytics.SearchHashtagClick
import uk.co.valroro.feature.search.databinding.FragmentSubSearchHashtagBinding
import uk.co.valroro.feature.search.ui.component.HashtagPageElementFactory
import uk.co.valroro.feature.search.ui.key.HashtagKey
import uk.co.valroro.feature.search.ui.presenter.FilterSearchPresenter
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.resources.R as ResourceIds

/**
 * Searches hashtags, filterable by followed or trending.
 */
@AndroidEntryPoint(Fragment::class)
class SubSearchHashtagsFragment : Hilt_SubSearchHashtagsFragment(R.layout.fragment_sub_search_hashtag) {

    @Inject lateinit var navigationHandler: INavigationHandler

    @Inject lateinit var analyticsClient: AnalyticsClient

    @Inject lateinit var errorMapper: ErrorMapper

    private val binding by viewBinding(FragmentSubSearchHashtagBinding::bind)

    /**
     * The view model is scoped to this fragment, so its SavedStateHandle is seeded from the
     * fragment's arguments, which supply the query and session id.
     */
    private val viewModel: SubSearchHashtagsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is not kept in a field. It gets the bound views, the view model, this
        // fragment, the error mapper, the empty-state string ids and the click callback.
        FilterSearchPresenter(
            object : FilterSearchPresenter.View {
                override val appBar: CollapsingToolbarLayout = binding.collapsingToolbar
                override val toolbar: MaterialToolbar = binding.toolbar
                override val chipGroup: ChipGroup = binding.chipGroup
                override val recyclerView: RecyclerView = binding.resultsList
                override val progressBar: ProgressBar = binding.progressBar
            },
            viewModel,
            this,
            errorMapper,
            ResourceIds.string.search_hashtags_empty_title,
            ResourceIds.string.search_hashtags_empty_message,
            ::onPageElementClick,
        )
    }

    /**
     * Keys that are not a HashtagKey are ignored, so other rows do nothing on click.
     */
    private fun onHashtagKeyClick(key: PageElement.Key) {
        if (key is HashtagKey) {
            val item = key.hashtag
            trackHashtagClick(item.text)
            // Removing one leading hash and adding one back keeps a single prefix: "#cats" and
            // "cats" both open "#cats". Analytics still gets the raw text.
            navigationHandler.openGroup("#${item.text.removePrefix("#")}")
        }
    }

    private fun onPageElementClick(item: PageElement.Key) {
        onHashtagKeyClick(item)
    }

    /**
     * A null session id or query value is sent as the string "null", because toString is called on
     * the nullable value.
     */
    private fun trackHashtagClick(hashtag: String) {
        analyticsClient.send(
            SearchHashtagClick(
                session = viewModel.sessionId.toString(),
                query = viewModel.query.value.toString(),
                hashtag = hashtag,
            ),
        )
    }

    @HiltViewModel
    class SubSearchHashtagsViewModel @Inject constructor(
        private val application: Application,
        private val hashtagPageElementFactoryFactory: HashtagPageElementFactory.Factory,
        private val savedStateHandle: SavedStateHandle,
        private val searchHashtags: SearchHashtags,
    ) : ViewModel(), FilterSubSearchViewModel {

        /**
         * The default empty list holds neither chip, so the first search uses TRENDING.
         */
        override val filters: LiveData<List<Int>> = savedStateHandle.getLiveData(KEY_FILTER, emptyList<Int>())

        override val query: MutableLiveData<String> = savedStateHandle.getLiveData<String>(KEY_QUERY)

        /**
         * Each query emission builds a new inner switchMap over filters, so the pager always pairs
         * the latest query with the current chips.
         */
        override val pagingData: LiveData<PagingData<PageElement>> = query.switchMap { filteredResults(it) }

        val sessionId: String? get() = savedStateHandle[KEY_SESSION_ID]

        @UiThread
        override fun setCheckedIds(checkedIds: List<Int>) {
            // Writing to the handle updates the filters LiveData, and that builds a new pager for
            // the current query.
            savedStateHandle[KEY_FILTER] = checkedIds
        }

        /**
         * A null query reaching this point throws at the not-null assertion. cachedIn keeps the
         * paging stream alive for the view model's lifetime, so it survives configuration changes.
         */
        private fun filteredResults(query: String?) = filters.switchMap { filters ->
            pager(query!!, filters).liveData.cachedIn(this)
        }

        // Only the followed chip selected shows followed hashtags; anything else shows trending.
        private fun pager(query: String, filters: List<Int>): Pager<Int, PageElement> {
            val followed = filters.contains(R.id.filter_followed)
            val trending = filters.contains(R.id.filter_trending)
            // For example, checking both chips gives TRENDING, and so does checking neither.
            val filter = if (followed && !trending) HashtagFilter.FOLLOWED else HashtagFilter.TRENDING
            // The page size is Int.MAX_VALUE and the prefetch distance is 58. The source ignores
            // both, because it returns every result in one page.
            return Pager(PagingConfig(Int.MAX_VALUE, 58)) { createPagingSource(query, filter) }
        }

        private fun createPagingSource(query: String, filter: HashtagFilter): PagingSource<Int, PageElement> {
            // A new page element factory is made for each source, using the Post colour family
            // resolved against the application.
            return HashtagsSource(
                query,
                filter,
                searchHashtags,
                hashtagPageElementFactoryFactory.create(
                    ColorFamily.Post.colorFamily.resolve(application),
                ),
            )
        }

        class HashtagsSource(
            private val query: String,
            private val filter: HashtagFilter,
            private val searchHashtags: SearchHashtags,
            private val hashtagPageElementFactory: HashtagPageElementFactory,
        ) : RxPagingSource<Int, PageElement>() {

            override fun loadSingle(
                params: LoadParams<Int>,
            ): Single<LoadResult<Int, PageElement>> {
                // The params are ignored, so each load repeats the same search. A failure becomes
                // LoadResult.Error, which keeps the Rx stream from erroring.
                return searchHashtags(filter, query)
                    .map(::toLoadResult)
                    .onErrorReturn(::toErrorResult)
            }

            /**
             * With no refresh key, a refresh reloads from the initial key and does not try to
             * restore the scroll position.
             */
            override fun getRefreshKey(state: PagingState<Int, PageElement>): Int? = null

            private fun toLoadResult(items: List<HashtagItem>): LoadResult<Int, PageElement> {
                return toSortedPage(items)
            }

            /**
             * Both page keys are null, so nothing loads before or after this page, and an empty
             * result gives an empty page. Counts 3, 10, 7 come out as 10, 7, 3, and tied counts
             * keep their input order because the sort is stable.
             */
            private fun toSortedPage(items: List<HashtagItem>): LoadResult.Page<Int, PageElement> {
                return items.asSequence()
                    .sortedByDescending { it.count }
                    .map(::toPageElement)
                    .toList()
                    .let { LoadResult.Page(it, null, null) }
            }

            private fun toPageElement(tag: HashtagItem): PageElement {
                return hashtagPageElementFactory.createHashtagRow(tag, false)
            }

            private fun toErrorResult(
                it: Throwable,
            ): LoadResult<Int, PageElement> = LoadResult.Error(it)
        }

        companion object {
            /**
             * These keys name the entries the view model reads from and writes to its
             * SavedStateHandle.
             */
            const val KEY_QUERY = "ARG_QUERY"

            const val KEY_FILTER = "ARG_FILTER"

            const val KEY_SESSION_ID = "ARG_SESSION_ID"
        }
    }
}
