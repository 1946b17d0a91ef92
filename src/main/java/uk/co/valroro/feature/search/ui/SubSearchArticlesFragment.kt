/*
 * Shows every article that matches the search query, one page at a time, and decides what happens
 * when an article is tapped. The fragment gives SubSearchFragment its titles, empty message, view
 * model and click handler. The view model turns the query held in its SavedStateHandle into a
 * pager over NetworkSearchArticles results, and it builds a new pager for each new query. A tap
 * sends a SearchArticleClick event first. Then, by the article's premium status, it opens the
 * article at once, opens it after a successful paywall, or shows the buy dialog.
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
import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.iap.ui.BuyInAppProductDialogExt
import uk.co.valroro.feature.paywall.domain.PremiumStatus
import uk.co.valroro.feature.paywall.ui.PaywallNavigation
import uk.co.valroro.feature.paywall.ui.createPaywallNavigation
import uk.co.valroro.feature.search.R
import uk.co.valroro.feature.search.analytics.SearchArticleClick
import uk.co.valroro.feature.search.data.NetworkSearchArticles
import uk.co.valroro.feature.search.ui.PagedSearchSource.Companion.pagedSearch
import uk.co.valroro.feature.search.ui.component.ArticlePageElementFactory
import uk.co.valroro.feature.search.ui.key.ArticleKey
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.PageElement

/**
 * All articles matching the search query, page by page. Opening an article works as on the main
 * search screen: premium articles go through the paywall or the buy dialog first.
 */
@AndroidEntryPoint(SubSearchFragment::class)
class SubSearchArticlesFragment : Hilt_SubSearchArticlesFragment() {

    @Inject
    lateinit var navigationHandler: INavigationHandler

    @Inject
    lateinit var analyticsClient: AnalyticsClient

    private val paywallNavigation: PaywallNavigation = createPaywallNavigation(this)

    /**
     * Resolved lazily on first access and scoped to this fragment, so the query and the pager
     * survive configuration changes.
     */
    private val articlesViewModel: SubSearchArticlesViewModel by viewModels()

    override val title: CharSequence
        get() = getString(R.string.search_articles)

    override val subtitle: CharSequence
        get() = getString(R.string.search_articles)

    override val emptyMessageRes: Int
        get() = R.string.search_articles_empty

    override val viewModel: SubSearchViewModel
        get() = articlesViewModel

    override val itemClickHandler: (PageElement.Key) -> Unit
        get() = ::onItemClick

    private fun onItemClick(key: PageElement.Key) {
        // Keys that aren't articles are ignored.
        if (key !is ArticleKey) return
        val article = key.article
        // The event is sent before the status is checked, so every article tap is recorded,
        // whatever the paywall or purchase outcome.
        analyticsClient.send(
            SearchArticleClick(
                session = articlesViewModel.sessionId.toString(),
                query = articlesViewModel.query.value.toString(),
                articleId = article.id,
            )
        )
        // Free opens the article at once. Subscription opens it only when the paywall callback
        // gets Success, so a cancelled paywall leaves the user on the results. InAppPurchase shows
        // the buy dialog with refreshResults as its callback and does not open the article itself.
        when (val status = article.premiumStatus) {
            PremiumStatus.Free -> openArticle(article)
            is PremiumStatus.Subscription ->
                paywallNavigation.launch(PaywallNavigation.Args(premiumPlans = status.plans)) { result ->
                    if (result is PaywallNavigation.Result.Success) openArticle(article)
                }
            is PremiumStatus.InAppPurchase ->
                BuyInAppProductDialogExt.showBuyDialog(this, status.productId, ::refreshResults)
        }
    }

    private fun openArticle(article: Asset.Article) {
        // A null article name is passed on as an empty string.
        navigationHandler.openArticle(article.url, article.name.orEmpty(), article.format)
    }

    @HiltViewModel
    class SubSearchArticlesViewModel @Inject constructor(
        private val application: Application,
        private val articlePageElementFactory: ArticlePageElementFactory.Factory,
        private val networkSearchArticles: NetworkSearchArticles,
        private val savedStateHandle: SavedStateHandle,
    ) : ViewModel(), SubSearchViewModel {

        /**
         * The fragment's arguments seed the SavedStateHandle, so the query passed under
         * QUERY_ARG_KEY is the first value. Values set on this LiveData are written back into the
         * handle and survive process recreation.
         */
        override val query: MutableLiveData<String> = savedStateHandle.getLiveData(QUERY_ARG_KEY)

        /**
         * Read from the handle on each access rather than stored. It is null when the arguments
         * carry no session id.
         */
        val sessionId: String? get() = savedStateHandle[SESSION_ID_ARG_KEY]

        /**
         * Every new query starts a new pager from the first page.
         */
        override val pagingData: LiveData<PagingData<PageElement>> = query.switchMap { text ->
            val elements = articlePageElementFactory.create(ColorFamily.Post.resolve(application))
            // The lambda captures text, so every source it creates searches the same query. A null
            // query is sent as an empty string, and each article in a page becomes a row through
            // elements::item.
            pagedSearch {
                PagedSearchSource({ page -> networkSearchArticles.searchArticlesPaged(text.orEmpty(), page) }, elements::item)
            }
        }

        companion object {
            /**
             * The caller must use these same keys in the fragment's arguments, or the query and
             * the session id arrive as null.
             */
            const val QUERY_ARG_KEY = "ARG_QUERY"
            const val SESSION_ID_ARG_KEY = "ARG_SESSION_ID"
        }
    }
}
