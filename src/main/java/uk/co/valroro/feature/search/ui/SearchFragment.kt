/*
 * Runs a search screen. Each query typed or submitted in the toolbar's SearchView goes to
 * SearchViewModel. The view model's search state then decides which of the progress bar, status
 * text and results list is shown, and what the list adapter holds. Tapping a row is routed by its
 * key type: item keys open one result, through the navigation handler, the search navigation or a
 * paywall, while label keys open a per-category "view all" screen by deep link carrying the
 * current query. Another screen can push a new query through a fragment result under
 * ON_QUERY_CHANGED, and that listener is removed after its first result.
 */
package uk.co.valroro.feature.search.ui

import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.component.folder.FolderKey
import uk.co.valroro.feature.component.post.PostKey
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.hashtag.domain.HashtagItem
import uk.co.valroro.feature.iap.ui.BuyInAppProductDialogExt
import uk.co.valroro.feature.paywall.domain.PremiumStatus
import uk.co.valroro.feature.paywall.ui.PaywallNavigation
import uk.co.valroro.feature.paywall.ui.createPaywallNavigation
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.search.R
import uk.co.valroro.feature.search.databinding.FragmentSearchBinding
import uk.co.valroro.feature.search.ui.SearchViewModel.SearchState
import uk.co.valroro.feature.search.ui.key.ArticleKey
import uk.co.valroro.feature.search.ui.key.ArticleLabelKey
import uk.co.valroro.feature.search.ui.key.EventKey
import uk.co.valroro.feature.search.ui.key.EventLabelKey
import uk.co.valroro.feature.search.ui.key.FolderLabelKey
import uk.co.valroro.feature.search.ui.key.GroupKey
import uk.co.valroro.feature.search.ui.key.GroupLabelKey
import uk.co.valroro.feature.search.ui.key.HashtagKey
import uk.co.valroro.feature.search.ui.key.HashtagLabelKey
import uk.co.valroro.feature.search.ui.key.MemberKey
import uk.co.valroro.feature.search.ui.key.MemberLabelKey
import uk.co.valroro.feature.search.ui.key.PostLabelKey
import uk.co.valroro.lib.androidx.lifecycle.observeEvents
import uk.co.valroro.lib.design.appbar.SearchToolbar
import uk.co.valroro.lib.pageelement.DoubleLineTextRow
import uk.co.valroro.lib.pageelement.GenericRow
import uk.co.valroro.lib.pageelement.ImageDimension
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.pageelement.PageElementAdapter
import uk.co.valroro.lib.pageelement.ViewHolders
import uk.co.valroro.ui.Snackbars
import uk.co.valroro.lib.resources.R as ResourcesR

abstract class SearchFragment : Fragment(R.layout.fragment_search) {

    /**
     * Hilt fills this field; reading it before injection throws, because it is lateinit.
     */
    @Inject
    lateinit var navigationHandler: INavigationHandler

    /**
     * Assigned in setupSearchList. The state observer reads currentList, so onViewCreated must
     * call setupSearchList before it starts observing the state.
     */
    private lateinit var searchAdapter: PageElementAdapter

    private val paywallNavigation: PaywallNavigation = createPaywallNavigation(this)

    private val searchNavigation = SearchNavigation.create(this)

    private val viewModel: SearchViewModel by viewModels()
    private val binding by viewBinding(FragmentSearchBinding::bind)
    /**
     * Falls back to an empty string while the query LiveData has no value, so deep links and the
     * no-results text always get a string.
     */
    private val queryText: String
        get() = viewModel.query.value ?: ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The returned view is passed to observeQueryChanges, so a query pushed from another
        // screen lands in this same search box.
        val searchView = setupSearchView()
        setupSearchList()
        observeQueryChanges(searchView)

        val snackbars = Snackbars(view)
        viewModel.getSearchState().observe(viewLifecycleOwner) {
            handleSearchStateFor(snackbars, it)
        }
        // Errors come as one-shot events, kept apart from the failure branch of the search state,
        // and both show a snackbar.
        viewModel.errors.observeEvents(viewLifecycleOwner) {
            showErrorFor(snackbars, it)
        }
    }

    private fun setupSearchList() {
        // The adapter calls configureSearchListFor to register which row types it renders and
        // which click callbacks they use.
        searchAdapter = PageElementAdapter(::configureSearchListFor)

        binding.resultsList.adapter = searchAdapter
    }

    private fun setupSearchView(): SearchView {
        return SearchToolbar.findSearchView(binding.toolbar, R.id.action_search).apply {
            queryHint = getString(ResourcesR.string.search_hint)

            // The saved query is restored before the text listener is attached, so this call does
            // not send the query back to viewModel.setQuery.
            setQuery(queryText, false)

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    viewModel.setQuery(newText)
                    // Returning true marks the change as handled by this listener.
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    viewModel.setQuery(query)
                    // Returning true tells SearchView the submit was handled, so it skips its
                    // default submit action.
                    return true
                }
            })
        }
    }

    private fun observeQueryChanges(view: SearchView) {
        setFragmentResultListener(ON_QUERY_CHANGED) { _, result ->
            clearFragmentResultListener(ON_QUERY_CHANGED)
            result.getString(QUERY_KEY)?.let { query ->
                view.setQuery(query, true)
            }
        }
    }

    private fun handleSearchStateFor(
        snackbars: Snackbars,
        result: Result<SearchState>
    ) {
        // A failure hides the progress bar and the list and shows a snackbar; the status text
        // keeps its last visibility.
        result.fold(
            { state ->
                when (state) {
                    is SearchState.Ready -> {
                        with(binding) {
                            statusText.visibility = View.GONE
                            progressBar.visibility = View.GONE
                            resultsList.visibility = View.VISIBLE
                        }

                        // Read before submitList replaces the list. Example: the first results
                        // arriving into an empty list are not scrolled, while a later list
                        // replacing old results scrolls to the top once the diff is applied.
                        val isEmpty = searchAdapter.currentList.isEmpty()
                        searchAdapter.submitList(state.items) {
                            scrollToTopUnlessEmptyFor(isEmpty)
                        }
                    }
                    is SearchState.Loading -> {
                        binding.progressBar.visibility = View.VISIBLE
                        binding.resultsList.visibility = View.GONE
                        binding.statusText.visibility = View.GONE
                    }
                    is SearchState.NoResults -> {
                        binding.statusText.isVisible = true
                        // Builds the no-results prefix, a space, then the query in quotes and
                        // bold. Example: the query cat ends in "cat" shown in bold.
                        binding.statusText.text = SpannableStringBuilder()
                            .append(getString(ResourcesR.string.search_no_results_for))
                            .append(" ")
                            .append(
                                "\"$queryText\"",
                                StyleSpan(Typeface.BOLD),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )

                        binding.progressBar.isVisible = false
                        // The list stays visible here and shows state.items, even though there are
                        // no results.
                        binding.resultsList.isVisible = true

                        searchAdapter.submitList(state.items) {
                            scrollToTop()
                        }
                    }
                }
            },
            { error ->
                binding.progressBar.visibility = View.GONE
                binding.resultsList.visibility = View.GONE
                showErrorFor(snackbars, error)
            }
        )
    }

    private fun showErrorFor(
        snackbars: Snackbars,
        error: Throwable
    ) {
        snackbars.showError(error)
    }

    private fun scrollToTopUnlessEmptyFor(isEmpty: Boolean) {
        // Scrolls only when the list already held items before this submission.
        if (isEmpty.not()) {
            scrollToTop()
        }
    }

    private fun scrollToTop() {
        binding.resultsList.scrollToPosition(0)
    }

    private fun configureSearchListFor(holders: ViewHolders) {
        // Double-line rows get two callbacks, openItem and handleItemClickFor.
        with(DoubleLineTextRow) {
            holders.register(
                ::openItem,
                ::handleItemClickFor
            )
        }

        // Generic rows of both image sizes route only to openItem, so a label key on these rows
        // does nothing.
        with(GenericRow) {
            holders.register(ImageDimension.RECT, ::openItem)
            holders.register(ImageDimension.GROUP, ::openItem)
        }
    }

    /**
     * openItem ignores keys it does not match, and openLabel ignores them through its else branch.
     * So one callback can take any key, whether it belongs to an item row or a label row.
     */
    private fun handleItemClickFor(key: PageElement.Key) {
        openItem(key)
        openLabel(key)
    }

    /**
     * A key matching none of these types does nothing.
     */
    private fun openItem(key: PageElement.Key) {
        when (key) {
            is ArticleKey -> {
                openArticle(key.article)
            }
            is FolderKey -> {
                searchNavigation.openFolder(key.folder)
            }
            is GroupKey -> {
                openGroup(key.group)
            }
            is HashtagKey -> {
                openHashtag(key.hashtag)
            }
            is MemberKey -> {
                openMember(key.member)
            }
            is PostKey -> {
                navigateToPost(key.post)
            }
            is EventKey -> {
                openEvent(key.event)
            }
        }
    }

    private fun openLabel(key: PageElement.Key) {
        when (key) {
            is ArticleLabelKey -> {
                openArticles()
            }
            is FolderLabelKey -> {
                openFolders()
            }
            is GroupLabelKey -> {
                openGroups()
            }
            is HashtagLabelKey -> {
                openHashtags()
            }
            is MemberLabelKey -> {
                openMembers()
            }
            is PostLabelKey -> {
                openPosts()
            }
            is EventLabelKey -> {
                openEvents()
            }
            else -> Unit
        }
    }

    private fun openArticle(article: Asset.Article) {
        // The click is tracked before the premium check, so it counts even if the paywall is then
        // dismissed.
        viewModel.trackArticleClick(article.id)

        when (val status = article.premiumStatus) {
            PremiumStatus.Free -> {
                // A null name becomes an empty string.
                navigationHandler.openArticle(article.url, article.name.orEmpty(), article.format)
            }
            is PremiumStatus.Subscription -> {
                // The article opens only when the paywall reports Success; any other result leaves
                // the user on the search screen.
                paywallNavigation.launch(PaywallNavigation.Args(premiumPlans = status.plans)) { result ->
                    if (result is PaywallNavigation.Result.Success) {
                        navigationHandler.openArticle(
                            article.url,
                            article.name.orEmpty(),
                            article.format
                        )
                    }
                }
            }
            is PremiumStatus.InAppPurchase -> {
                // The article is not opened on this path; refreshQuery is handed to the buy dialog
                // as its callback.
                BuyInAppProductDialogExt.showBuyDialog(
                    this,
                    status.productId,
                    viewModel::refreshQuery
                )
            }
        }
    }

    private fun openEvent(event: Event) {
        navigationHandler.openEvent(event.id)
    }

    private fun openGroup(group: Group) {
        // Locked groups open the group screen; unlocked groups go straight to their feed.
        if (group.isLocked)
            navigationHandler.openGroup(group.id)
        else
            navigationHandler.openGroupFeed(group.id)
    }

    private fun openMember(member: Friend) {
        viewModel.trackMemberClick(member.id)

        navigationHandler.openProfile(member.id)
    }

    private fun openHashtag(hashtag: HashtagItem) {
        viewModel.trackHashtagClick(hashtag.text)

        // A "#" key makes the group route open the hashtag's feed.
        navigationHandler.openGroup("#${hashtag.text.removePrefix("#")}")
    }

    private fun navigateToPost(post: Post) {
        // A post with no required plans opens at once; otherwise the user must pass the paywall
        // first.
        if (post.getRequiredPlans().isEmpty()) {
            navigationHandler.openPost(post.id)
        } else {
            paywallNavigation.launch(PaywallNavigation.Args(premiumPlans = post.getRequiredPlans())) { result ->
                if (result is PaywallNavigation.Result.Success) {
                    // The query is refreshed before the post opens.
                    viewModel.refreshQuery()
                    navigationHandler.openPost(post.id)
                }
            }
        }
    }

    /**
     * Only the articles, folders and members "view all" actions are tracked; posts, groups, events
     * and hashtags navigate without tracking.
     */
    private fun openArticles() {
        viewModel.trackArticlesViewAll()

        navigateToArticles()
    }

    private fun openFolders() {
        viewModel.trackFoldersViewAll()

        navigateToFolders()
    }

    private fun openMembers() {
        viewModel.trackMembersViewAll()

        navigateToMembers()
    }

    private fun openPosts() {
        navigateToPosts()
    }

    private fun openGroups() {
        navigateToGroups()
    }

    private fun openEvents() {
        navigateToEvents()
    }

    private fun openHashtags() {
        navigateToHashtags()
    }

    private fun navigateToArticles() {
        // Uri.encode escapes the query, so a query such as a&b c becomes a%26b%20c and cannot
        // break the parameters. Articles and members also send the view model's sessionId.
        findNavController().navigate(
            "deeplink://search/articles?query=${Uri.encode(queryText)}&sessionId=${viewModel.sessionId}".toUri()
        )
    }

    private fun navigateToFolders() {
        findNavController().navigate(
            "deeplink://search/folders?query=${Uri.encode(queryText)}".toUri()
        )
    }

    private fun navigateToMembers() {
        findNavController().navigate(
            "deeplink://search/members?query=${Uri.encode(queryText)}&sessionId=${viewModel.sessionId}".toUri()
        )
    }

    private fun navigateToPosts() {
        findNavController().navigate(
            "deeplink://search/posts?query=${Uri.encode(queryText)}".toUri()
        )
    }

    private fun navigateToGroups() {
        findNavController().navigate(
            "deeplink://search/groups?query=${Uri.encode(queryText)}".toUri()
        )
    }

    private fun navigateToEvents() {
        findNavController().navigate(
            "deeplink://search/events?query=${Uri.encode(queryText)}".toUri()
        )
    }

    private fun navigateToHashtags() {
        findNavController().navigate(
            "deeplink://search/hashtags?query=${Uri.encode(queryText)}".toUri()
        )
    }

    /**
     * Hilt-annotated concrete subclass of this fragment.
     */
    @AndroidEntryPoint(SearchFragment::class)
    class SearchEntryPoint : Hilt_SearchFragment_SearchEntryPoint()

    companion object {
        /**
         * Request key under which another screen sends a new query; that sender must put the query
         * string under QUERY_KEY.
         */
        const val ON_QUERY_CHANGED = "ON_QUERY_CHANGED"
        const val QUERY_KEY = "query"
    }
}
