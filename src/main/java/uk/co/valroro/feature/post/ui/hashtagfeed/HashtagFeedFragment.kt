/*
 * Shows a paged feed of posts for one hashtag, with Follow and Unfollow actions in the toolbar,
 * and reports post views and action button clicks to analytics. When the view is created, the
 * fragment titles the toolbar and observes the view model's button state to build and update the
 * two menu items. It also observes follow results to switch those items, then wires the paging
 * adapter to the recycler with an empty state and swipe refresh. The menu items are created lazily
 * and cached in fields so later follow results can reach them. The event handler's completion
 * callback refreshes the adapter.
 */
package uk.co.valroro.feature.post.ui.hashtagfeed

import android.content.DialogInterface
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
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.button.domain.ActionButton
import uk.co.valroro.feature.feed.analytics.FeedKey
import uk.co.valroro.feature.feed.analytics.FeedType
import uk.co.valroro.feature.feed.analytics.PostFeedActionButtonClick
import uk.co.valroro.feature.feed.analytics.PostFeedView
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.post.databinding.FragmentHashtagFeedBinding
import uk.co.valroro.feature.post.ui.adapter.PostPagingDataAdapter
import uk.co.valroro.feature.post.ui.wallfeed.FeedLoadStateFactories
import uk.co.valroro.feature.post.ui.wallfeed.FollowUnfollowButton
import uk.co.valroro.feature.post.ui.wallfeed.WallItemVisibilityTracker
import uk.co.valroro.feature.post.ui.wallfeed.WallWidgetEventHandler
import uk.co.valroro.lib.dialog.messageDialog
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.resources.R as ResourceIds
import uk.co.valroro.ui.Snackbars

/**
 * The layout id goes to the Fragment constructor, so the base class inflates it and the binding
 * delegate only binds the inflated view.
 */
abstract class HashtagFeedFragment : Fragment(R.layout.fragment_hashtag_feed) {

    private val viewModel: HashtagFeedViewModel by viewModels()

    private val binding by viewBinding {
        FragmentHashtagFeedBinding.bind(it)
    }

    /**
     * The view is read on each access, so a snackbar anchors to the view shown now.
     */
    private val snackbars
        get() = Snackbars(view)

    /**
     * These are set only when the getOrCreate methods add an item. onFollow reaches them through
     * safe calls, so a follow result that arrives before any button state changes nothing.
     */
    private var followMenuItem: MenuItem? = null
    private var unfollowMenuItem: MenuItem? = null

    @Inject lateinit var errorMapper: ErrorMapper
    @Inject lateinit var analyticsClient: AnalyticsClient
    @Inject lateinit var feedLoadStateFactories: FeedLoadStateFactories
    /**
     * Kept so refreshFromRetry can reach the adapter built in setupPosts. It stays null until
     * then, and a retry before that does nothing.
     */
    private var adapter: PostPagingDataAdapter? = null

    /**
     * Built when the fragment is constructed. The callbacks are method references, so they read
     * adapter and viewModel only when they are invoked.
     */
    private val eventHandler: WallWidgetEventHandler = WallWidgetEventHandler(fragment = this).apply {
        setActionButtonListener(::onActionButtonClicked)
        setOnCompleted(::refreshFromRetry)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // A success rebuilds the menu and a failure shows a snackbar with the mapped message; each
        // Result is handled one way or the other.
        viewModel.buttonState.observe(viewLifecycleOwner) { result ->
            result.onSuccess { updateFollowMenu(it) }
            result.exceptionOrNull()?.let {
                snackbars.showSnackbar(errorMapper.toMessage(it))
            }
        }
        viewModel.followState.observe(viewLifecycleOwner, ::onFollow)
        setupPosts()
    }

    private fun setupToolbar() {
        binding.toolbar.title = "#${viewModel.hashtag}"
        binding.toolbar.logo = null
    }

    private fun updateFollowMenu(button: FollowUnfollowButton) {
        val followItem = getOrCreateFollowItem()
        val unfollowItem = getOrCreateUnfollowItem()

        // A null or blank label, such as "  ", becomes null and hides both items, and the click
        // listeners set earlier stay in place.
        val label = button.label?.takeIf {
            it.isNotBlank()
        }
        if (label == null) {
            followItem.isVisible = false
            unfollowItem.isVisible = false
        } else {
            // The listeners are replaced on each button state so that they capture the current
            // label. Disabling the item first blocks repeat taps until onFollow enables it again.
            followItem.setOnMenuItemClickListener {
                followItem.isEnabled = false
                viewModel.followOrUnfollow(label, follow = true)
                true
            }
            // Unfollow asks for confirmation first, and the item is disabled only after the user
            // confirms, so Cancel leaves it usable.
            unfollowItem.setOnMenuItemClickListener {
                showUnfollowDialog(label) {
                    unfollowItem.isEnabled = false
                    viewModel.followOrUnfollow(label, follow = false)
                }
                true
            }
            when (button.mode) {
                FollowUnfollowButton.Mode.FOLLOW -> {
                    followItem.isVisible = true
                    unfollowItem.isVisible = false
                }
                FollowUnfollowButton.Mode.UNFOLLOW -> {
                    followItem.isVisible = false
                    unfollowItem.isVisible = true
                }
                FollowUnfollowButton.Mode.NONE -> {
                    followItem.isVisible = false
                    unfollowItem.isVisible = false
                }
            }
        }
    }

    /**
     * The label is formatted into the message. onConfirm receives the dialog interface from the
     * positive button.
     */
    private fun showUnfollowDialog(label: String, onConfirm: (DialogInterface) -> Unit) {
        messageDialog { builder ->
            builder.message = getString(ResourceIds.string.unfollow_hashtag_message, label)
            builder.positiveButtonText = getString(ResourceIds.string.unfollow)
            builder.negativeButtonText = getString(ResourceIds.string.cancel)
            builder.onPositiveButtonClickListener = onConfirm
        }.show()
    }

    private fun showError(throwable: Throwable) {
        snackbars.showSnackbar(errorMapper.toMessage(throwable))
    }

    /**
     * Looking the item up first means repeated button states reuse it instead of adding
     * duplicates. A new item stays hidden until updateFollowMenu sets its visibility.
     */
    private fun getOrCreateFollowItem(): MenuItem {
        var followItem = binding.toolbar.menu.findItem(R.id.menu_item_follow)
        if (followItem == null) {
            followItem = binding.toolbar.menu.add(
                /* groupId = */ Menu.NONE,
                /* itemId = */ R.id.menu_item_follow,
                /* order = */ 1,
                /* title = */ ResourceIds.string.follow
            )
            followItem.apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
                isVisible = false
            }
            followMenuItem = followItem
        }
        return followItem
    }

    /**
     * Mirrors getOrCreateFollowItem for the unfollow item, with the same order value.
     */
    private fun getOrCreateUnfollowItem(): MenuItem {
        var unfollowItem = binding.toolbar.menu.findItem(R.id.menu_item_unfollow)
        if (unfollowItem == null) {
            unfollowItem = binding.toolbar.menu.add(
                /* groupId = */ Menu.NONE,
                /* itemId = */ R.id.menu_item_unfollow,
                /* order = */ 1,
                /* title = */ ResourceIds.string.unfollow
            )
            unfollowItem.apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
                isVisible = false
            }
            unfollowMenuItem = unfollowItem
        }
        return unfollowItem
    }

    /**
     * With followed = true and no throwable, Unfollow is shown and enabled and Follow is hidden.
     * When a throwable is present, the second block inverts those flags, so followed = true ends
     * with Follow shown. onConsume runs last in every case.
     */
    private fun onFollow(onFollow: HashtagFeedViewModel.OnFollow) {
        onFollow.followed?.let {
            unfollowMenuItem?.isVisible = it
            unfollowMenuItem?.isEnabled = it
            followMenuItem?.isVisible = !it
            followMenuItem?.isEnabled = !it
        }
        onFollow.throwable?.let {
            onFollow.followed?.let { followed ->
                unfollowMenuItem?.isVisible = !followed
                unfollowMenuItem?.isEnabled = !followed
                followMenuItem?.isVisible = followed
                followMenuItem?.isEnabled = followed
            }
            showError(it)
        }
        onFollow.onConsume?.invoke()
    }

    private fun setupPosts() {
        val adapter = PostPagingDataAdapter(eventHandler).apply {
            // The spinner follows only the refresh load state, so loading further pages does not
            // show it.
            addLoadStateListener { loadStates ->
                val refreshing = loadStates.refresh is LoadState.Loading
                binding.swipeRefresh.isRefreshing = refreshing
            }
        }
        this.adapter = adapter
        // The adapter is registered with the view lifecycle, not the fragment lifecycle, so its
        // observation ends with the view.
        viewLifecycleOwner.lifecycle.addObserver(adapter)
        // The tracker reports each post id it sees to onPostViewed.
        WallItemVisibilityTracker.attach(
            binding.wallListViewRecycler
        ) { postId ->
            onPostViewed(postId)
        }
        // The recycler gets the wrapper returned by withEmptyState rather than the paging adapter
        // itself, with the hashtag-specific empty text.
        binding.wallListViewRecycler.adapter = feedLoadStateFactories.withEmptyState(
            pagingDataAdapter = adapter,
            emptyText = getString(ResourceIds.string.hashtag_feed_empty),
        )
        viewModel.pagingData.observe(viewLifecycleOwner) { pagingData ->
            adapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
        }
        binding.swipeRefresh.setOnRefreshListener {
            adapter.refresh()
        }
    }

    /**
     * The feed key is built from the hashtag the view model holds at the time of the call.
     */
    private fun onPostViewed(postId: String) {
        analyticsClient.send(
            PostFeedView(
                postId = postId,
                feedType = FeedType.HASHTAG,
                feedKey = FeedKey.HashTag(viewModel.hashtag),
            )
        )
    }

    /**
     * Sends a click event that records the post id, the hashtag feed type and the current hashtag
     * key.
     */
    private fun onActionButtonClicked(postId: String, button: ActionButton) {
        analyticsClient.send(
            PostFeedActionButtonClick(
                postId = postId,
                feedType = FeedType.HASHTAG,
                feedKey = FeedKey.HashTag(viewModel.hashtag),
            ),
        )
    }

    /**
     * Called when the event handler completes. It refreshes the adapter only if setupPosts has
     * already run.
     */
    private fun refreshFromRetry() {
        adapter?.refresh()
    }

    // Concrete Hilt-injected variant of this fragment.
    @AndroidEntryPoint(HashtagFeedFragment::class)
    class HashtagFeedEntryPoint : Hilt_HashtagFeedFragment_HashtagFeedEntryPoint()
}
