/*
 * Shows the scheduled posts as a paged list. The view model's PagingData goes into a
 * PostPagingDataAdapter, and the recycler gets that adapter wrapped with an empty-state text. The
 * adapter's refresh state drives the swipe spinner. Widget rows go through WallWidgetEventHandler,
 * whose completion callback refreshes the adapter. The adapter reference lives only from
 * setupPosts to onDestroyView.
 */
package uk.co.valroro.feature.post.ui.scheduledfeed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.post.databinding.FragmentScheduledFeedBinding
import uk.co.valroro.feature.post.ui.adapter.PostPagingDataAdapter
import uk.co.valroro.feature.post.ui.common.messagePipeHandlerObserver
import uk.co.valroro.feature.post.ui.wallfeed.FeedLoadStateFactories
import uk.co.valroro.feature.post.ui.wallfeed.WallWidgetEventHandler
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidget
import uk.co.valroro.lib.resources.R as ResourceIds

/**
 * The account's posts that are scheduled for later, newest schedule first as the server sends
 * them. Pull to refresh reloads the list; a completed widget action refreshes it too.
 */
abstract class ScheduledFeedFragment : Fragment(R.layout.fragment_scheduled_feed) {

    private val viewModel: ScheduledFeedViewModel by viewModels()

    private val binding by viewBinding(FragmentScheduledFeedBinding::bind)

    @Inject
    lateinit var feedLoadStateFactories: FeedLoadStateFactories

    /**
     * Held only while the view exists, so refreshFeed reaches the current adapter or nothing.
     */
    private var adapter: PostPagingDataAdapter? = null

    /**
     * Built together with the fragment, before any view exists, so its completion callback
     * outlives each view and always goes through refreshFeed.
     */
    private val eventHandler: WallWidgetEventHandler = WallWidgetEventHandler(fragment = this).apply {
        setOnCompleted(::refreshFeed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(ResourceIds.string.scheduled_posts_title)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        messagePipeHandlerObserver(
            anchor = view,
            coordinatorLayout = activity?.findViewById<View>(android.R.id.content)
        ).observe(viewLifecycleOwner, viewModel.messagePipe)
        setupPosts()
    }

    override fun onDestroyView() {
        // Both references are dropped so the recycler does not hold the adapter past the view, and
        // a late completion refreshes nothing.
        adapter = null
        binding.wallListViewRecycler.adapter = null
        super.onDestroyView()
    }

    private fun setupPosts() {
        // The handler wraps setupWallWidget into the delegate that each widget row is built with.
        val adapter = PostPagingDataAdapter(eventHandler.wrapDelegate(::setupWallWidget)).apply {
            // The spinner follows the refresh state, so refreshes started by retry show it too.
            addLoadStateListener { loadStates ->
                binding.swipeRefresh.isRefreshing = loadStates.refresh is LoadState.Loading
            }
        }
        this.adapter = adapter
        // The adapter observes the view's lifecycle, not the fragment's, which matches how long
        // the adapter itself lives.
        viewLifecycleOwner.lifecycle.addObserver(adapter)
        binding.wallListViewRecycler.adapter = feedLoadStateFactories.withEmptyState(
            pagingDataAdapter = adapter,
            emptyText = getString(ResourceIds.string.scheduled_feed_empty)
        )
        // pagingData is cached in the view model, so a recreated view resubmits the pages already
        // loaded.
        viewModel.pagingData.observe(viewLifecycleOwner) { pagingData ->
            adapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
        }
        // The spinner turns off again through the load state listener once the refresh finishes.
        binding.swipeRefresh.setOnRefreshListener { adapter.refresh() }
    }

    /**
     * Every scheduled post is the account's own, so tapping its avatar opens nothing.
     */
    private fun setupWallWidget(widget: WallWidget) {
        widget.onAvatarClicked = { }
    }

    /**
     * Does nothing while no view exists.
     */
    private fun refreshFeed() {
        adapter?.refresh()
    }

    @AndroidEntryPoint(ScheduledFeedFragment::class)
    class ScheduledFeedEntryPoint : Hilt_ScheduledFeedFragment_ScheduledFeedEntryPoint()
}
