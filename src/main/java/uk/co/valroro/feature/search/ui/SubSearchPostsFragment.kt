/*
 * Shows every post that matches the search query, one page at a time, and opens a tapped post,
 * behind the paywall when the post needs a plan. The fragment gives SubSearchFragment its titles,
 * empty message, view model and click handler. The view model builds a new pager over
 * NetworkSearchPosts for each query held in its SavedStateHandle. A post with no required plans
 * opens at once. For any other post the paywall is launched with those plans, and only on Success
 * does the fragment call refreshResults and then open the post.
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
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.component.post.PostKey
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.paywall.ui.PaywallNavigation
import uk.co.valroro.feature.paywall.ui.createPaywallNavigation
import uk.co.valroro.feature.search.R
import uk.co.valroro.feature.search.data.NetworkSearchPosts
import uk.co.valroro.feature.search.ui.PagedSearchSource.Companion.pagedSearch
import uk.co.valroro.feature.search.ui.component.PostPageElementFactory
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.PageElement

/**
 * All posts matching the search query, page by page. A post that needs a plan opens only after the
 * paywall reports success, and the results are refreshed first so they show the unlocked post.
 */
@AndroidEntryPoint(SubSearchFragment::class)
class SubSearchPostsFragment : Hilt_SubSearchPostsFragment() {

    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * Set by Hilt when the fragment attaches, so it is only read from click handling, after
     * attachment.
     */
    @Inject
    lateinit var navigationHandler: INavigationHandler

    @Inject
    lateinit var analyticsClient: AnalyticsClient

    private val paywallNavigation: PaywallNavigation = createPaywallNavigation(this)

    private val postsViewModel: SubSearchPostsViewModel by viewModels()

    override val title: CharSequence
        get() = getString(R.string.search_posts)

    override val subtitle: CharSequence
        get() = getString(R.string.search_posts)

    override val emptyMessageRes: Int
        get() = R.string.search_posts_empty

    override val viewModel: SubSearchViewModel
        get() = postsViewModel

    override val itemClickHandler: (PageElement.Key) -> Unit
        get() = ::onItemClick

    private fun onItemClick(key: PageElement.Key) {
        if (key !is PostKey) return
        val post = key.post
        // An empty list of required plans means the post opens with no paywall.
        if (post.getRequiredPlans().isEmpty()) {
            navigationHandler.openPost(post.id)
        } else {
            // The callback ignores every result other than Success, so closing the paywall leaves
            // the user on the results.
            paywallNavigation.launch(PaywallNavigation.Args(premiumPlans = post.getRequiredPlans())) { result ->
                if (result is PaywallNavigation.Result.Success) {
                    // Called before openPost, while this fragment is still the one shown.
                    refreshResults()
                    navigationHandler.openPost(post.id)
                }
            }
        }
    }

    @HiltViewModel
    class SubSearchPostsViewModel @Inject constructor(
        private val application: Application,
        private val elementFactory: PostPageElementFactory.Factory,
        private val networkSearchPosts: NetworkSearchPosts,
        savedStateHandle: SavedStateHandle,
    ) : ViewModel(), SubSearchViewModel {

        /**
         * The fragment's arguments seed the handle, so the query passed under QUERY_ARG_KEY is the
         * first value, and later values are saved back into the handle.
         */
        override val query: MutableLiveData<String> = savedStateHandle.getLiveData(QUERY_ARG_KEY)

        override val pagingData: LiveData<PagingData<PageElement>> = query.switchMap { text ->
            val elements = elementFactory.create(ColorFamily.Post.resolve(application))
            pagedSearch {
                // A null query is searched as an empty string. Each post in a page becomes a row
                // through elements::item.
                PagedSearchSource({ page -> networkSearchPosts(text.orEmpty(), page) }, elements::item)
            }
        }

        companion object {
            /**
             * Must match the key the caller uses in the fragment's arguments.
             */
            const val QUERY_ARG_KEY = "ARG_QUERY"
        }
    }
}
