package uk.co.valroro.feature.post.ui.wallfeed

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.post.databinding.FragmentWallFeedBinding
import uk.co.valroro.lib.resources.R as ResourceIds

/**
 * The community's activity feed on a screen of its own. The list is built by [WallFeedPresenter];
 * the toolbar offers the account's scheduled posts while it has any.
 */
abstract class WallFeedFragment : Fragment(R.layout.fragment_wall_feed) {

    @Inject
    lateinit var wallFeedPresenterFactory: WallFeedPresenter.Factory

    @Inject
    lateinit var navigationHandler: INavigationHandler

    private val viewModel: WallFeedViewModel by viewModels()

    private val binding by viewBinding(FragmentWallFeedBinding::bind)

    private var scheduledPostsItem: MenuItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupScheduledPostsItem()
        val presenter = wallFeedPresenterFactory.create(binding.wallListViewRecycler)
        val pagingAdapter = presenter.pagingAdapter
        binding.wallListViewRecycler.adapter = presenter.adapter
        // The spinner follows the refresh state, so refreshes started elsewhere show it too.
        pagingAdapter.addLoadStateListener { loadStates ->
            binding.swipeRefresh.isRefreshing = loadStates.refresh is LoadState.Loading
        }
        binding.swipeRefresh.setOnRefreshListener { pagingAdapter.refresh() }
        viewModel.scheduledPostsCheck.observe(viewLifecycleOwner) { result ->
            // A failed check hides the item.
            scheduledPostsItem?.isVisible = result.getOrDefault(false)
        }
    }

    /**
     * Posts scheduled on another screen show up when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        viewModel.recheckScheduledPosts()
    }

    override fun onDestroyView() {
        scheduledPostsItem = null
        binding.wallListViewRecycler.adapter = null
        super.onDestroyView()
    }

    private fun setupScheduledPostsItem() {
        scheduledPostsItem = binding.toolbar.menu
            .add(Menu.NONE, Menu.NONE, Menu.NONE, ResourceIds.string.scheduled_posts_title)
            .apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                isVisible = false
                setOnMenuItemClickListener {
                    navigationHandler.openScheduledFeed()
                    true
                }
            }
    }

    @AndroidEntryPoint(WallFeedFragment::class)
    class EntryPoint : Hilt_WallFeedFragment_EntryPoint()
}
