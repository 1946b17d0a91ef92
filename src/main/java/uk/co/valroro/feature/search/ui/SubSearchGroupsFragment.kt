/*
 * Shows a paged, filterable list of group search results and lets a row click join or leave that
 * group. The fragment passes its bound views, the view model, the error mapper, two empty-state
 * strings and a click callback to FilterSearchPresenter. The view model keeps the query and the
 * checked filter chip ids in SavedStateHandle. A change to either value builds a new Pager, whose
 * source runs one network search and turns each group into a row element.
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
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.search.R
import uk.co.valroro.feature.search.data.GroupFilter
import uk.co.valroro.feature.search.data.NetworkSearchGroups
import uk.co.valroro.feature.search.databinding.FragmentSubSearchGroupBinding
import uk.co.valroro.feature.search.ui.component.GroupPageElementFactory
import uk.co.valroro.feature.search.ui.key.GroupKey
import uk.co.valroro.feature.search.ui.presenter.FilterSearchPresenter
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.resources.R as ResourcesR

// --- Fragment ---

@AndroidEntryPoint(Fragment::class)
class SubSearchGroupsFragment :
    Hilt_SubSearchGroupsFragment(R.layout.fragment_sub_search_group) {

    @Inject
    lateinit var navigationHandler: INavigationHandler

    @Inject
    lateinit var errorMapper: ErrorMapper

    /**
     * Scoped to this fragment, so the query, filters and cached pages outlive view recreation and
     * configuration changes.
     */
    private val viewModel: SubSearchGroupsViewModel by viewModels()

    private val binding: FragmentSubSearchGroupBinding by viewBinding(FragmentSubSearchGroupBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built again on each onViewCreated because the views it receives come from the current
        // binding, which is valid only while this view exists.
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
            ResourcesR.string.empty_groups_title,
            ResourcesR.string.empty_groups_button,
            { item ->
                if (item is GroupKey) {
                    val group = item.group
                    // Only GroupKey items react: a member leaves the group, anyone else joins it,
                    // both by group id.
                    if (group.isMember) {
                        navigationHandler.leaveGroup(group.id)
                    } else {
                        navigationHandler.joinGroup(group.id)
                    }
                }
            },
        )
    }

    // --- ViewModel ---

    @HiltViewModel
    class SubSearchGroupsViewModel @Inject constructor(
        private val savedStateHandle: SavedStateHandle,
        private val application: Application,
        private val factory: GroupPageElementFactory.Factory,
        private val networkSearchGroups: NetworkSearchGroups,
    ) : ViewModel(), FilterSubSearchViewModel {

        companion object {
            /**
             * SavedStateHandle fills these keys from the fragment's arguments, so callers pass the
             * query, filter and suggested flag under these names.
             */
            const val QUERY_KEY = "ARG_QUERY"
            const val FILTER_KEY = "ARG_FILTER"
            const val SUGGESTED_KEY = "ARG_SUGGESTED"
        }

        /**
         * Backed by saved state, so the value survives process death, and any value set here is
         * saved too.
         */
        override val query: MutableLiveData<String> = savedStateHandle.getLiveData<String>(QUERY_KEY)

        @UiThread
        override fun setCheckedIds(checkedIds: List<Int>) {
            // Writing this key updates the filters LiveData, which rebuilds the Pager.
            savedStateHandle[FILTER_KEY] = checkedIds
        }

        /**
         * Defaults to an empty list, which maps to GroupFilter.ALL.
         */
        override val filters: LiveData<List<Int>> =
            savedStateHandle.getLiveData(FILTER_KEY, emptyList())

        /**
         * Runs after query and filters exist. When the suggested flag is true, the checked ids
         * become just the suggested chip, replacing any restored selection.
         */
        init {
            if (savedStateHandle.contains(SUGGESTED_KEY) &&
                savedStateHandle.get<Boolean>(SUGGESTED_KEY) == true) {
                setCheckedIds(listOf(R.id.filter_suggested))
            }
        }

        /**
         * Emits nothing until query holds a value. A new query drops the previous filters
         * subscription and starts a fresh one.
         */
        override val pagingData: LiveData<PagingData<PageElement>> =
            query.switchMap { q -> switchFilters(q) }

        private fun switchFilters(query: String?): LiveData<PagingData<PageElement>> =
            filters.switchMap { filterList ->
                val hasAccountFilter = filterList.contains(R.id.filter_account)
                val hasSuggestedFilter = filterList.contains(R.id.filter_suggested)
                // Both chips checked, or neither, gives ALL. Account alone gives ACCOUNT.
                // Suggested alone gives SUGGESTED.
                val groupFilter = when {
                    hasAccountFilter && !hasSuggestedFilter -> GroupFilter.ACCOUNT
                    hasSuggestedFilter && !hasAccountFilter -> GroupFilter.SUGGESTED
                    else -> GroupFilter.ALL
                }
                val searchQuery = query!!
                // Each query or filter change makes a new Pager. cachedIn ties the stream to this
                // view model, so a re-observing view gets the loaded pages without a new request.
                Pager(
                    config = PagingConfig(pageSize = Int.MAX_VALUE, prefetchDistance = 58),
                    pagingSourceFactory = {
                        GroupsSource(
                            query = searchQuery,
                            filter = groupFilter,
                            networkSearchGroups = networkSearchGroups,
                            groupPageElementFactory = factory.create(
                                ColorFamily.Post.resolve(application)
                            ),
                        )
                    }
                ).liveData.cachedIn(this)
            }

        /**
         * Pages are never keyed, so the whole search result arrives as one page. The Int.MAX_VALUE
         * page size matches that.
         */
        class GroupsSource(
            private val query: String,
            private val filter: GroupFilter,
            private val networkSearchGroups: NetworkSearchGroups,
            private val groupPageElementFactory: GroupPageElementFactory,
        ) : RxPagingSource<Int, PageElement>() {

            /**
             * Without a refresh key, an invalidation reloads from the start, the only position
             * there is.
             */
            override fun getRefreshKey(state: PagingState<Int, PageElement>): Int? = null

            /**
             * Ignores params and calls search once. Null previous and next keys end paging after
             * this page. A failure becomes LoadResult.Error, so Paging reports it instead of the
             * Single erroring.
             */
            override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, PageElement>> =
                networkSearchGroups.search(query, filter)
                    .map<LoadResult<Int, PageElement>> { page ->
                        LoadResult.Page(page.map { group -> groupPageElementFactory.createGroupRow(group) }, null, null)
                    }
                    .onErrorReturn { error -> LoadResult.Error(error) }
        }
    }
}
