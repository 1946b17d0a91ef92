/*
 * Shows another member's profile screen: a header with avatar, name, counts, relationship buttons
 * and an options menu, followed by badges, custom fields and a paged wall of that member's posts.
 * State comes from FriendFeedViewModel through LiveData and FieldObserver streams, and user
 * actions go back to it as calls. Every friend emission rebuilds the wall adapter, and every
 * header emission rebinds the buttons and menu. View-scoped subscriptions, Rx disposables and the
 * adapter are released in onDestroyView, so nothing outlives the view.
 */
package uk.co.valroro.feature.post.ui.accountfeed

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.account.domain.Badge
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.account.domain.ReportUserRequest
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.button.domain.ActionButton
import uk.co.valroro.feature.deeplink.DeepLinkHandler
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.feed.analytics.FeedKey
import uk.co.valroro.feature.feed.analytics.FeedType
import uk.co.valroro.feature.feed.analytics.PostFeedActionButtonClick
import uk.co.valroro.feature.feed.analytics.PostFeedView
import uk.co.valroro.feature.member.data.FiltersDataSource
import uk.co.valroro.feature.message.data.Conversation
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.post.databinding.FragmentFriendFeedBinding
import uk.co.valroro.feature.post.ui.adapter.PostPagingDataAdapter
import uk.co.valroro.feature.post.ui.common.FieldObserver
import uk.co.valroro.feature.post.ui.common.SubscriberScope
import uk.co.valroro.feature.post.ui.common.messagePipeHandlerObserver
import uk.co.valroro.feature.post.ui.wallfeed.FeedLoadStateFactories
import uk.co.valroro.feature.post.ui.wallfeed.WallItemVisibilityTracker
import uk.co.valroro.feature.post.ui.wallfeed.WallWidgetEventHandler
import uk.co.valroro.feature.post.ui.widgets.account.WidgetCustomField
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidget
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.design.member.MemberAvatarExt
import uk.co.valroro.lib.design.member.ProfileHeaderNumbers
import uk.co.valroro.lib.design.popup.ThemedPopupMenu
import uk.co.valroro.lib.dialog.ReportDialog
import uk.co.valroro.lib.dialog.messageDialog
import uk.co.valroro.lib.resources.R as ResourcesR
import uk.co.valroro.ui.Snackbars

abstract class FriendFeedFragment : Fragment(R.layout.h), FieldObserver {

    companion object {
        const val ARG_USER_ID = "USER_ID"
        const val ARG_REQUEST_FRIENDSHIP_ON_START = "REQUEST_FRIENDSHIP_ON_START"
        const val ARG_BADGE_KEY = "BADGE_KEY"

        /**
         * Builds the argument bundle under the three ARG_ keys; a null badgeKey is stored as a
         * null entry rather than left out.
         */
        fun argsFor(
            userId: String,
            requestFriendship: Boolean,
            badgeKey: String?
        ) = bundleOf(
            ARG_USER_ID to userId,
            ARG_REQUEST_FRIENDSHIP_ON_START to requestFriendship,
            ARG_BADGE_KEY to badgeKey
        )
    }

    @AndroidEntryPoint(FriendFeedFragment::class)
    class FriendFeedEntryPoint : Hilt_FriendFeedFragment_FriendFeedEntryPoint()

    /**
     * Subscriptions grouped by scope for FieldObserver; a LinkedHashMap keeps insertion order, and
     * the VIEW group is cleared when the view is destroyed.
     */
    override val subscribers: MutableMap<SubscriberScope, CompositeDisposable> = LinkedHashMap()

    private val binding: FragmentFriendFeedBinding by viewBinding(FragmentFriendFeedBinding::bind)

    @Inject
    lateinit var analyticsClient: AnalyticsClient

    @Inject
    lateinit var navigationHandler: INavigationHandler

    @Inject
    lateinit var filtersDataSource: FiltersDataSource

    @Inject
    lateinit var feedLoadStateFactories: FeedLoadStateFactories

    private val viewModel: FriendFeedViewModel by viewModels()

    /**
     * Built once per fragment instance, so it outlives individual views; its completion callback
     * refreshes whichever adapter is current, or does nothing when there is none.
     */
    private val wallWidgetEventHandler =
        WallWidgetEventHandler(this)
            .apply {
                setActionButtonListener(::sendActionButtonClick)
                setOnCompleted { refreshPagingAdapter() }
            }


    private lateinit var snackbars: Snackbars

    private var optionsMenu: ThemedPopupMenu? = null
    private val disposables = CompositeDisposable()

    private var postAdapter: PostPagingDataAdapter? = null

    /**
     * Runs before super so the binding is still reachable when the adapter is detached. clear()
     * disposes pending work but leaves the CompositeDisposable usable for the next view.
     */
    override fun onDestroyView() {
        disposables.clear()

        postAdapter = null
        binding.wallListViewRecycler.adapter = null
        clearSubscribers(SubscriberScope.VIEW)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        snackbars =
            Snackbars(view)
        // Shows the spinner straight away; the adapter's load-state listener turns it off once the
        // first refresh stops loading.
        binding.swipeRefresh.isRefreshing = true

        setupHeaderAndRefresh()
        setupMessagePipe()
        setupMenuButton()
        setupBadges()
        setupCustomFields()
        observeWidgetEvents()
    }

    private fun setupHeaderAndRefresh() {
        // Each friend emission rebuilds the wall feed and toolbar, not only the first one.
        viewModel.friendLiveData.observe(viewLifecycleOwner, ::bindFriendToolbar)
        with(SwipeOnRefreshOnAppBarExpanded) { binding.accountAppBar.attachTo(binding.swipeRefresh) }
    }

    private fun setupMenuButton() = with(binding) {
        menuButton.setOnClickListener(::showMenuPopup)
        viewModel.headerLiveData.observe(viewLifecycleOwner, ::bindHeader)
    }

    private fun setupMessagePipe() {
        // The coordinator lookup gives null when the fragment has no activity, so the pipe then
        // has only the anchor view.
        messagePipeHandlerObserver(
            anchor = requireView(),
            coordinatorLayout = activity?.findViewById<View>(android.R.id.content)
        ).observe(viewLifecycleOwner, viewModel.messagePipe)
    }

    private fun setupBadges() = with(binding) {
        // Taps on a badge and view-model requests both end in showBadgeDialog, so both scroll the
        // list to the top first.
        badgesSectionWidget.onBadgeClicked = { showBadgeDialog(it) }
        viewModel.badgesLiveData.observe(viewLifecycleOwner, ::bindBadges)
        viewModel.onShowBadgeLiveData.observe(viewLifecycleOwner, ::onShowBadge)
    }

    private fun setupCustomFields() = with(binding) {
        customFieldsWidget.onSocialIconClicked = ::openUrlIcon
        customFieldsWidget.onFilterClicked = ::openMembersDirectory

        viewModel.customFieldsLiveData.observe(viewLifecycleOwner, ::applyCustomFields)
    }

    private fun observeWidgetEvents() {
        val messagePipe = viewModel.messagePipe

        // All four streams use the VIEW scope, so they are disposed in onDestroyView along with
        // the other view subscriptions. navigateBack ignores the event payload.
        FieldObserver.observe(this, SubscriberScope.VIEW, viewModel.toastEvents, ::showToast, messagePipe)
        FieldObserver.observe(this, SubscriberScope.VIEW, viewModel.openConversationEvents, ::openConversation, messagePipe)
        FieldObserver.observe(this, SubscriberScope.VIEW, viewModel.notificationsDialogEvents, ::showNotificationsDialog, messagePipe)
        FieldObserver.observeEvent(this, SubscriberScope.VIEW, viewModel.navigateBackEvents, { navigateBack() }, messagePipe)
    }

    private fun bindHeader(header: FriendFeedViewModel.Header) {
        val friendData = header.friend
        binding.avatar.setAvatar(MemberAvatarExt.fromFriend(friendData))
        binding.nameText.text = friendData.displayName
        setupProfileNumbers(friendData)
        bindHeaderButtons(header)
        bindFriendMenu(header)
    }

    private fun bindHeaderButtons(header: FriendFeedViewModel.Header) = with(binding) {
        // Each new header resets every loading overlay to false, so a spinner started by a click
        // stays on until the view model emits the next header.
        buttonAcceptRequestOverlay.isLoading = false
        buttonAcceptRequest.setOnClickListener {
            buttonAcceptRequestOverlay.isLoading = true
            viewModel.acceptFriendRequest()
        }
        buttonAddAsFriendOverlay.isLoading = false
        buttonAddAsFriend.setOnClickListener {
            buttonAddAsFriendOverlay.isLoading = true
            viewModel.sendFriendRequest()
        }
        buttonCancelRequestOverlay.isLoading = false
        buttonCancelRequest.setOnClickListener {
            buttonCancelRequestOverlay.isLoading = true
            viewModel.cancelFriendRequest()
        }
        buttonIgnoreRequestOverlay.isLoading = false
        buttonIgnoreRequest.setOnClickListener {
            buttonIgnoreRequestOverlay.isLoading = true
            viewModel.ignoreFriendRequest()
        }
        buttonFollowOverlay.isLoading = false
        buttonFollow.setOnClickListener {
            buttonFollowOverlay.isLoading = true
            // Uses the header captured when this listener was bound. If isFollowing is true, the
            // click unfollows; otherwise it follows.
            if (header.friend.isFollowing) {
                viewModel.unfollow()
            } else {
                viewModel.follow()
            }
        }
        labelSendMessage.setOnClickListener {
            viewModel.startConversation()
        }

        labelSendMessage.isVisible = header.canSendMessage
        // Accept and ignore share the same flag, so they always appear or hide together, while
        // cancel depends on a sent request.
        buttonAcceptRequestOverlay.isVisible = header.friend.isFriendRequestReceived
        buttonAddAsFriendOverlay.isVisible = header.canAddAsFriend
        buttonCancelRequestOverlay.isVisible = header.friend.isFriendRequestSent
        buttonIgnoreRequestOverlay.isVisible = header.friend.isFriendRequestReceived
        buttonFollowOverlay.isVisible = header.canFollow
        val actionButtonText = if (header.friend.isFollowing) ResourcesR.string.K9 else ResourcesR.string.J9
        buttonFollow.setText(actionButtonText)
    }

    private fun setupProfileNumbers(friend: Friend) = with(binding) {
        profileHeaderNumbers.setData(
            ProfileHeaderNumbers.Data(
                posts = friend.postsCount,
                followers = friend.followersCount,
                followings = friend.followingsCount
            )
        )
        // The listeners capture this header's friend, so the id and name passed to navigation come
        // from the latest bind.
        profileHeaderNumbers.onFollowersClickedListener = { openFollowers(friend) }
        profileHeaderNumbers.onFollowingsClickedListener = { openFollowings(friend) }
    }

    private fun bindFriendToolbar(friend: Friend) {
        setupWallFeed(friend)
        binding.toolbar.apply {
            title = friend.displayName
            // Clears any subtitle or logo so the toolbar shows only the display name.
            subtitle = null
            logo = null
        }
    }

    private fun bindFriendMenu(header: FriendFeedViewModel.Header) = with(binding.menuButton) {
        // A new popup replaces the old one on every header. With no items the button is hidden,
        // and until a header arrives optionsMenu is null and taps do nothing.
        isVisible = header.menuItems.isNotEmpty()
        optionsMenu = ThemedPopupMenu(
            anchor = this,
            menuItems = header.menuItems
        ).apply {
            setOnItemSelectedListener(::onMenuItemSelected)
        }
    }

    private fun showMenuPopup(anchor: View) {
        optionsMenu?.show()
    }

    private fun onMenuItemSelected(item: ThemedPopupMenu.Item) {
        // Removing a friend asks for confirmation first, blocking calls the view model directly,
        // and reporting opens a form; other ids are ignored.
        when (item.id) {
            R.id.L -> showConfirmDialog()
            R.id.O -> viewModel.blockUser()
            R.id.P -> showReportDialog()
        }
    }

    /**
     * A fresh adapter is built for each friend. The old adapter is detached from the lifecycle and
     * given empty data, and the old paging observer is removed before the new one is added, so
     * only the current adapter receives pages.
     */
    private fun setupWallFeed(friend: Friend) {
        val adapter = PostPagingDataAdapter(
            delegate = wallWidgetEventHandler.wrapDelegate(::setupWallWidget)
        ).apply {
            addLoadStateListener { loadStates ->
                if (postAdapter !== this) return@addLoadStateListener
                binding.swipeRefresh.isRefreshing = loadStates.refresh is LoadState.Loading
            }
        }
        postAdapter?.let { previousAdapter ->
            viewLifecycleOwner.lifecycle.removeObserver(previousAdapter)
            previousAdapter.submitData(viewLifecycleOwner.lifecycle, PagingData.empty())
        }
        viewModel.pagingLiveData.removeObservers(viewLifecycleOwner)
        postAdapter = adapter


        // The adapter is registered as a lifecycle observer of the view, which is why the previous
        // one has to be removed above.
        viewLifecycleOwner.lifecycle.addObserver(adapter)

        WallItemVisibilityTracker.attach(
            recycler = binding.wallListViewRecycler,
            callback = ::onPostFeedViewRequested
        )

        // The empty-state text is formatted with the friend's display name.
        binding.wallListViewRecycler.adapter =
            feedLoadStateFactories.withEmptyState(
                adapter,
                getString(ResourcesR.string.j7, friend.displayName)
            )

        // Pull-to-refresh asks the view model to reload, while widget completions call
        // refreshPagingAdapter, which refreshes the adapter directly.
        binding.swipeRefresh.setOnRefreshListener(::refreshFeed)

        viewModel.pagingLiveData.observe(viewLifecycleOwner) { pagingData ->
            adapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
        }
    }

    private fun setupWallWidget(widget: WallWidget) {
        // Avatar taps and post edits on this wall are given handlers that do nothing.
        widget.onAvatarClicked = { }
        widget.onEditPost = { _, _ -> }
    }

    private fun refreshPagingAdapter() {
        postAdapter?.refresh()
    }

    private fun refreshFeed() {
        viewModel.refresh()
    }

    private fun onShowBadge(onShowBadge: FriendFeedViewModel.OnShowBadge?) {
        // Does nothing when the event or its badge is null; onShown is optional and runs only
        // after the dialog has been asked to show.
        onShowBadge?.badge?.let { badge ->
            showBadgeDialog(badge)
            onShowBadge.onShown?.invoke()
        }
    }

    private fun showBadgeDialog(badge: Badge) {
        // Scrolls the wall to the top before the dialog built by createBadgeDialog opens.
        binding.wallListViewRecycler.scrollToPosition(0)
        createBadgeDialog(badge).show()
    }

    private fun showConfirmDialog() {
        // Does nothing until friendLiveData holds a value; the message uses the display name at
        // the moment the dialog opens.
        viewModel.friendLiveData.value?.let { friend ->
            messageDialog(this) { builder ->
                builder.title(getString(ResourcesR.string.u3))
                builder.message(getString(ResourcesR.string.K, friend.displayName))
                builder.positiveButton(getString(ResourcesR.string.J3))
                builder.negativeButton(getString(ResourcesR.string.W))
                builder.onPositive {
                    viewModel.removeFriend()
                }
            }
                .show()
        }
    }

    private fun showHtmlDialog(message: String) {
        // The message is put into a format string first, and the result is parsed as HTML in
        // legacy mode, so markup in the message is rendered.
        val messageHtml = HtmlCompat.fromHtml(
            getString(ResourcesR.string.x3, message),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        messageDialog(this) { builder ->
            builder.title(getString(ResourcesR.string.y3))
            builder.message(messageHtml)
            builder.positiveButton(getString(ResourcesR.string.H2))
            builder.negativeButton(getString(ResourcesR.string.W))
            builder.onPositive {
                // The positive button leaves this screen and opens settings through the deep-link
                // handler.
                DeepLinkHandler.create(requireActivity()).openSettings()
            }
        }
            .show()
    }

    private fun showReportDialog() {
        // The friend is captured when the dialog opens, so the report targets that member even if
        // the LiveData changes before submission.
        viewModel.friendLiveData.value?.let { friendToReport ->
            ReportDialog.create(
                fragment = this,
                reasonsLabel = getString(ResourcesR.string.aa),
                warningMessage = getString(ResourcesR.string.ha, friendToReport.displayName),
                actionLabel = getString(ResourcesR.string.q9),
                callback = { reason, alsoBlock ->
                    submitReport(friendToReport, reason, alsoBlock)
                }
            ).show()
        }
    }

    private fun submitReport(friend: Friend, reason: String, alsoBlock: Boolean) {
        // alsoBlock comes from the dialog and is sent in the request's block flag, so reporting
        // and blocking are one view-model call.
        ReportUserRequest(
            userId = friend.id,
            reason = reason,
            block = alsoBlock
        ).also { viewModel.reportUser(it) }
    }

    private fun navigateBack() {
        navigationHandler.navigateBack()
    }

    private fun openConversation(conversation: Conversation) {
        // Converts the conversation id to Long for the navigation handler.
        navigationHandler.openMessages(conversation.id.toLong())
    }

    private fun openFollowers(friend: Friend) {
        // The third argument is the only difference from openFollowings: false here, true there.
        navigationHandler.openFriendsList(friend.id.toLong(), friend.displayName, false)
    }

    private fun openFollowings(friend: Friend) {
        navigationHandler.openFriendsList(friend.id.toLong(), friend.displayName, true)
    }

    private fun sendActionButtonClick(postId: String, actionButton: ActionButton) {
        // Analytics events from this screen are tagged as the profile feed keyed by the view
        // model's userId; the post id is the only per-item value.
        analyticsClient.send(
            PostFeedActionButtonClick(
                postId = postId,
                feedType = FeedType.PROFILE,
                feedKey = FeedKey.Profile(viewModel.userId)
            )
        )
    }

    private fun onPostFeedViewRequested(postId: String) {
        analyticsClient.send(
            PostFeedView(
                postId = postId,
                feedType = FeedType.PROFILE,
                feedKey = FeedKey.Profile(viewModel.userId)
            )
        )
    }

    private fun openMembersList() {
        DeepLinkHandler.create(requireActivity()).openMembers(false)
    }

    private fun openMembersDirectory(field: WidgetCustomField) {
        // The filter is applied off the UI thread's control, and only after it completes does the
        // members list open on the main thread. Errors are logged and nothing is shown. The
        // subscription sits in disposables and is cancelled when the view is destroyed.
        disposables.add(
            filtersDataSource.applyFilter(field.fieldId, field.value)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { Timber.e(it, "Error loading schema with custom filter") },
                    onComplete = { openMembersList() }
                )
        )
    }

    private fun openUrlIcon(url: String) {
        navigationHandler.openWebUrl(url, true, true, false)
    }

    private fun showToast(message: String) {
        // Creates a new Snackbars on the current view for each message and colors it with the Post
        // color family resolved from the view's context.
        with(requireView()) {
            val color = ColorFamily.Post.from(context)

            Snackbars(this)
                .showColored(this, message, color.backgroundColor, color.textColor)
        }
    }

    private fun showNotificationsDialog(notifications: String) {
        showHtmlDialog(notifications)
    }

    private fun applyCustomFields(fields: WidgetCustomField.Data) {
        binding.customFieldsWidget.setFields(fields)
    }

    private fun bindBadges(badges: List<Badge>) = with(binding.badgesSectionWidget) {
        // An empty badge list hides the whole section instead of showing an empty widget.
        isVisible = badges.isNotEmpty()
        data = badges
    }

}
