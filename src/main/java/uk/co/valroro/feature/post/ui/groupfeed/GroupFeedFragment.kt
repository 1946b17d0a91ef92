/*
 * Shows one group's wall with a toolbar, pull-to-refresh and two overflow menu items.
 * onViewCreated builds a GroupFeedPresenter for the recycler and installs its adapter. It then
 * ties the swipe indicator to the paging refresh state and observes the view model for the group
 * name, the sort order and whether scheduled posts exist. The menu items are created before those
 * observers start, so the observers can update them. onDestroyView drops the items and the
 * adapter, and scheduled posts are checked again on every resume.
 */
package uk.co.valroro.feature.post.ui.groupfeed

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.post.databinding.FragmentGroupFeedBinding
import uk.co.valroro.feature.post.domain.SortType
import uk.co.valroro.lib.resources.R as ResourceIds

/**
 * A group's wall on a screen of its own: the header, the posts, a toggle between the latest and
 * the hottest posts, and the group's scheduled posts while there are any. The list is built by
 * [GroupFeedPresenter].
 */
abstract class GroupFeedFragment : Fragment(R.layout.fragment_group_feed) {

    companion object {
        /**
         * Pass the result as the fragment's arguments; the key is stored under the name the view
         * model defines in GROUP_KEY_ARG.
         */
        fun argsFor(groupKey: String): Bundle = bundleOf(GroupFeedViewModel.GROUP_KEY_ARG to groupKey)
    }

    @Inject
    lateinit var groupFeedPresenterFactory: GroupFeedPresenter.Factory

    @Inject
    lateinit var navigationHandler: INavigationHandler

    private val viewModel: GroupFeedViewModel by viewModels()

    private val binding by viewBinding(FragmentGroupFeedBinding::bind)

    /**
     * Both items exist only between setupMenu and onDestroyView, and the observers reach them with
     * ?., so an emission outside that span changes nothing.
     */
    private var sortItem: MenuItem? = null
    private var scheduledPostsItem: MenuItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // This must run before the observers below, because they set the title and visibility of
        // the items it creates.
        setupMenu()
        // The presenter is not kept in a field: it registers its own observers on the view's
        // lifecycle, and the recycler holds its adapter.
        val presenter = groupFeedPresenterFactory.create(binding.wallListViewRecycler)
        val pagingAdapter = presenter.pagingAdapter
        binding.wallListViewRecycler.adapter = presenter.buildAdapter(true)
        // Only a full refresh drives the spinner, so appending a page at the bottom does not show
        // it.
        pagingAdapter.addLoadStateListener { loadStates ->
            binding.swipeRefresh.isRefreshing = loadStates.refresh is LoadState.Loading
        }
        // A pull reloads the whole wall from its first page.
        binding.swipeRefresh.setOnRefreshListener { pagingAdapter.refresh() }
        viewModel.groupResult.observe(viewLifecycleOwner) { result ->
            result.onSuccess { group -> binding.toolbar.title = group.name }
        }
        viewModel.getSortTypeLiveData().observe(viewLifecycleOwner) { sortType ->
            // The item offers the other order than the one shown.
            sortItem?.setTitle(
                if (sortType == SortType.HOTTEST) ResourceIds.string.group_sort_latest else ResourceIds.string.group_sort_hottest
            )
            // A toggle asks for a refresh; the new pager starts at the top.
            if (viewModel.consumePendingRefresh() == true) {
                binding.wallListViewRecycler.scrollToPosition(0)
            }
        }
        viewModel.scheduledPostsResult.observe(viewLifecycleOwner) { result ->
            scheduledPostsItem?.isVisible = result.getOrDefault(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, so the item reflects posts that were scheduled or published
        // while the screen was away.
        viewModel.checkScheduledPosts()
    }

    override fun onDestroyView() {
        sortItem = null
        scheduledPostsItem = null
        // This happens before super, while the binding still refers to this view.
        binding.wallListViewRecycler.adapter = null
        super.onDestroyView()
    }

    private fun setupMenu() {
        val menu = binding.toolbar.menu
        // Order 1 and 2 keep the sort item above scheduled posts in the overflow. The title set
        // here holds only until the first sort type arrives.
        sortItem = menu.add(Menu.NONE, Menu.NONE, 1, ResourceIds.string.group_sort_hottest).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            setOnMenuItemClickListener {
                viewModel.toggleSortType()
                true
            }
        }
        scheduledPostsItem = menu.add(Menu.NONE, Menu.NONE, 2, ResourceIds.string.scheduled_posts_title).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            // The item stays hidden until a check reports scheduled posts.
            isVisible = false
            setOnMenuItemClickListener {
                navigationHandler.openScheduledFeed()
                true
            }
        }
    }

    @AndroidEntryPoint(GroupFeedFragment::class)
    class GroupFeedEntryPoint : Hilt_GroupFeedFragment_GroupFeedEntryPoint()
}
