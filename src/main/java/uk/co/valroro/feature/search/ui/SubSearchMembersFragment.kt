/*
 * Shows every member who matches the search query, one page at a time, and opens a member's
 * profile on tap. The fragment gives SubSearchFragment its titles, empty message, view model and
 * click handler. The view model maps each query in its SavedStateHandle to a new pager over
 * NetworkSearchMembers and turns each member into a row with MemberPageElementFactory. A tap on a
 * member row sends a SearchMemberClick event with the session id, the current query and the member
 * id, then opens the profile.
 */
package uk.co.valroro.feature.search.ui

import android.app.Application
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.PagingData
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.search.R
import uk.co.valroro.feature.search.analytics.SearchMemberClick
import uk.co.valroro.feature.search.data.NetworkSearchMembers
import uk.co.valroro.feature.search.ui.PagedSearchSource.Companion.pagedSearch
import uk.co.valroro.feature.search.ui.component.MemberPageElementFactory
import uk.co.valroro.feature.search.ui.key.MemberKey
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.PageElement

/**
 * All members matching the search query, page by page; a click opens the member's profile.
 */
@AndroidEntryPoint(SubSearchFragment::class)
class SubSearchMembersFragment : Hilt_SubSearchMembersFragment() {

    /**
     * Set by Hilt when the fragment attaches; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigationHandler: INavigationHandler

    @Inject
    lateinit var analyticsClient: AnalyticsClient

    private val membersViewModel: SubSearchMembersViewModel by viewModels()

    override val title: CharSequence
        get() = getString(R.string.search_members)

    override val subtitle: CharSequence
        get() = getString(R.string.search_members)

    override val emptyMessageRes: Int
        get() = R.string.search_members_empty

    override val viewModel: SubSearchViewModel
        get() = membersViewModel

    override val itemClickHandler: (PageElement.Key) -> Unit
        get() = ::onItemClick

    private fun onItemClick(key: PageElement.Key) {
        // Header rows carry MemberLabelKey rather than MemberKey, so only member rows go on.
        if (key !is MemberKey) return
        analyticsClient.send(
            SearchMemberClick(
                session = membersViewModel.sessionId.toString(),
                query = membersViewModel.query.value.toString(),
                userId = key.member.id,
            )
        )
        // The analytics event is sent before this call, so it is recorded even if opening the
        // profile throws.
        navigationHandler.openProfile(key.member.id)
    }

    @HiltViewModel
    class SubSearchMembersViewModel @Inject constructor(
        private val application: Application,
        private val elementFactory: MemberPageElementFactory.Factory,
        private val networkSearchMembers: NetworkSearchMembers,
        private val savedStateHandle: SavedStateHandle,
    ) : ViewModel(), SubSearchViewModel {

        /**
         * The fragment's arguments seed the handle, so the query passed under QUERY_ARG_KEY is the
         * first value, and later values are saved back into the handle.
         */
        override val query: MutableLiveData<String> = savedStateHandle.getLiveData(QUERY_ARG_KEY)

        /**
         * Read from the handle on each access. It is null when the arguments carry no session id.
         */
        val sessionId: String? get() = savedStateHandle[SESSION_ID_ARG_KEY]

        override val pagingData: LiveData<PagingData<PageElement>> = query.switchMap { text ->
            val elements = elementFactory.create(ColorFamily.Post.resolve(application))
            pagedSearch {
                // networkSearchMembers is invoked as a function with the query text and the page.
                // A null query becomes an empty string.
                PagedSearchSource({ page -> networkSearchMembers(text.orEmpty(), page) }, elements::item)
            }
        }

        companion object {
            const val QUERY_ARG_KEY = "ARG_QUERY"
            /**
             * These keys must match the ones the caller puts in the fragment's arguments.
             */
            const val SESSION_ID_ARG_KEY = "ARG_SESSION_ID"
        }
    }
}
