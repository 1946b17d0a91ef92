/*
 * Shows the signed-in account's own profile screen: a header with avatar, name and counters,
 * badges, custom fields, a bookmarks strip and a paged wall of posts, plus a floating button for
 * creating a post. onViewCreated wires each section to LiveData from AccountFeedViewModel,
 * BookmarkViewModel and InAppEventViewModel, and the wall is built only once the first account
 * arrives, because it needs that account's name and id. The wall and bookmark adapters are kept in
 * nullable fields so that widget callbacks, in-app refresh events and swipe-to-refresh can reach
 * them later. onDestroyView drops the wall adapter, pending Rx work and view-scoped subscribers,
 * so the next view builds a fresh wall from the next account emission.
 */
package uk.co.valroro.feature.post.ui.accountfeed

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import kotlin.math.roundToInt
import timber.log.Timber
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.Badge
import uk.co.valroro.feature.account.ui.email.checkEmailConfirmed
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.bookmark.ui.BookmarkEmptyState
import uk.co.valroro.feature.bookmark.ui.BookmarkNavigation
import uk.co.valroro.feature.bookmark.ui.BookmarkViewModel
import uk.co.valroro.feature.component.folder.FolderKey
import uk.co.valroro.feature.component.post.PostKey
import uk.co.valroro.feature.button.domain.ActionButton
import uk.co.valroro.feature.deeplink.DeepLinkHandler
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.feed.analytics.FeedKey
import uk.co.valroro.feature.feed.analytics.FeedType
import uk.co.valroro.feature.feed.analytics.PostFeedActionButtonClick
import uk.co.valroro.feature.feed.analytics.PostFeedView
import uk.co.valroro.feature.group.ui.GroupKey
import uk.co.valroro.feature.group.ui.SelectGroupLauncher
import uk.co.valroro.feature.group.ui.registerSelectGroupNavigation
import uk.co.valroro.feature.mediapicker.PickFile
import uk.co.valroro.feature.mediapicker.registerPickFile
import uk.co.valroro.feature.member.data.FiltersDataSource
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.post.databinding.FragmentAccountFeedBinding
import uk.co.valroro.feature.post.ui.adapter.PostListDataAdapter
import uk.co.valroro.feature.post.ui.adapter.PostPagingDataAdapter
import uk.co.valroro.feature.post.ui.adapter.WallItem
import uk.co.valroro.feature.post.ui.addpost.PostOnWallNavigation
import uk.co.valroro.feature.post.ui.common.FieldObserver
import uk.co.valroro.feature.post.ui.common.SubscriberScope
import uk.co.valroro.feature.post.ui.common.messagePipeHandlerObserver
import uk.co.valroro.feature.post.ui.create.PostOnWallArgs
import uk.co.valroro.feature.post.ui.wallfeed.FeedLoadStateFactories
import uk.co.valroro.feature.post.ui.wallfeed.InAppEventViewModel
import uk.co.valroro.feature.post.ui.wallfeed.WallItemVisibilityTracker
import uk.co.valroro.feature.post.ui.wallfeed.WallWidgetEventHandler
import uk.co.valroro.feature.post.ui.widgets.account.WidgetCustomField
import uk.co.valroro.lib.design.member.MemberAvatarExt
import uk.co.valroro.lib.design.member.ProfileHeaderNumbers
import uk.co.valroro.lib.design.popup.ThemedPopupMenu
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.pageelement.GenericMoreRow
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.pageelement.PageElementPagingAdapter
import uk.co.valroro.lib.pageelement.ViewHolders
import uk.co.valroro.lib.pagination.LayoutFactories
import uk.co.valroro.lib.pagination.buildOnTop
import uk.co.valroro.ui.Snackbars

abstract class AccountFeedFragment : Fragment(R.layout.fragment_account_feed), FieldObserver {

    @Inject
    lateinit var analyticsClient: AnalyticsClient

    @Inject
    lateinit var navigationHandler: INavigationHandler

    @Inject
    lateinit var filtersDataSource: FiltersDataSource

    @Inject
    lateinit var errorMapper: ErrorMapper

    @Inject
    lateinit var postOnWallNavigation: PostOnWallNavigation

    @Inject
    lateinit var feedLoadStateFactories: FeedLoadStateFactories

    private lateinit var snackbars: Snackbars
    /**
     * Disposables keyed by SubscriberScope for FieldObserver; the VIEW scope is cleared in
     * onDestroyView, so anything stored under it lasts only as long as one view.
     */
    override val subscribers = mutableMapOf<SubscriberScope, CompositeDisposable>()
    private val binding by viewBinding(FragmentAccountFeedBinding::bind)
    private val accountFeedViewModel by viewModels<AccountFeedViewModel>()
    private val inAppEventViewModel by viewModels<InAppEventViewModel>()
    private val bookmarkViewModel by viewModels<BookmarkViewModel>()

    /**
     * Holds the same adapter that setupBookmarks builds, so refreshBookmarks can refresh it from
     * the swipe-refresh listener; it stays null until setupBookmarks runs.
     */
    private var bookmarkAdapter: PagingDataAdapter<PageElement, *>? = null

    /**
     * Null means the wall has not been built for the current view; onAccountLoaded checks this,
     * and onDestroyView resets it so a new view rebuilds the wall.
     */
    private var wallAdapter: PostPagingDataAdapter? = null
    /**
     * Assigned in setupToolbar, which onViewCreated calls before setupCustomFields; the
     * hasCustomFields observer writes to this item, so that order must hold.
     */
    private lateinit var editProfileMenuItem: MenuItem

    /**
     * These launchers are created as field initializers, once per fragment instance, and are
     * reused by every view the fragment creates.
     */
    private val pickFile: PickFile = registerPickFile()
    private val createPostNavigation: SelectGroupLauncher = registerSelectGroupNavigation(this)
    private val bookmarkNavigation: BookmarkNavigation = BookmarkNavigation.create(this)

    private val disposables = CompositeDisposable()
    /**
     * Created once per fragment and shared by both wall adapters, so it outlives each view;
     * action-button clicks send analytics, and a completed widget action reloads the paged wall.
     */
    private val wallWidgetEventHandler = WallWidgetEventHandler(this).apply {
        setActionButtonListener { postId, button -> onActionButtonClicked(postId, button) }
        setOnCompleted { refreshWall() }
    }

    /**
     * The concrete, Hilt-injected subclass that is actually instantiated, since
     * AccountFeedFragment itself is abstract.
     */
    @AndroidEntryPoint(AccountFeedFragment::class)
    class AccountFeedEntryPoint : Hilt_AccountFeedFragment_AccountFeedEntryPoint()

    override fun onDestroyView() {
        /**
         * Cancels any pending custom-field save, so onCustomFieldSaved cannot open the members
         * screen after the view is gone.
         */
        disposables.clear()
        wallAdapter = null
        binding.wallListViewRecycler.adapter = null
        /**
         * Detaching the adapter and removing every scroll listener means a later setupWall starts
         * from an empty recycler state.
         */
        binding.wallListViewRecycler.clearOnScrollListeners()

        clearSubscribers(SubscriberScope.VIEW)

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including returns from the edit-account, post and friends screens,
        // so the header and counters are re-read each time.
        accountFeedViewModel.refreshCachedAccount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built from the root view; the bookmark and avatar-upload handlers use it, and they can
        // only fire after this assignment.
        snackbars = Snackbars(view)

        setupToolbar()
        setupMessagePipe()
        setupFloatingButton()
        setupAccountHeader()
        setupBookmarks()
        setupBadges()
        setupCustomFields()

        observeInAppEvents()
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setTitle(uk.co.valroro.lib.resources.R.string.account_title)
            logo = null
            subtitle = null

            // The edit item starts hidden and only appears once hasCustomFields emits true; the
            // share item is always shown.
            editProfileMenuItem = addEditProfileMenuItem()
            addShareMenuItem()

            with(SwipeOnRefreshOnAppBarExpanded) { binding.accountAppBar.attachTo(binding.swipeRefresh) }
        }
    }

    private fun Toolbar.addEditProfileMenuItem(): MenuItem =
        menu.add(Menu.NONE, R.id.menu_edit_profile, Menu.NONE, uk.co.valroro.lib.resources.R.string.edit_profile)
            .apply {
                setIcon(uk.co.valroro.lib.resources.R.drawable.ic_edit)
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                isVisible = false
                // Tapping it opens the edit-account screen through onPrimaryMenuClicked and
                // reports the click as handled.
                setOnMenuItemClickListener(::openEditProfileFromMenu)
            }

    private fun Toolbar.addShareMenuItem(): MenuItem =
        menu.add(Menu.NONE, R.id.menu_share, Menu.NONE, uk.co.valroro.lib.resources.R.string.share)
            .apply {
                setIcon(uk.co.valroro.lib.resources.R.drawable.ic_share)
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    // Starts the invite-friends flow and reports the click as handled.
                    onSecondaryMenuClicked(it)
                }
            }

    private fun openEditProfileFromMenu(menuItem: MenuItem): Boolean {
        return onPrimaryMenuClicked(menuItem)
    }

    private fun observeInAppEvents() {
        inAppEventViewModel.refresh.observe(viewLifecycleOwner, ::onInAppRefresh)
    }

    private fun setupMessagePipe() {
        // The handler receives both the fragment view and the activity content view, and it only
        // observes messagePipe while the view lifecycle is active.
        val observer = messagePipeHandlerObserver(
            requireView(),
            activity?.findViewById<View>(android.R.id.content)
        )
        observer.observe(viewLifecycleOwner, accountFeedViewModel.messagePipe)
    }

    private fun setupAccountHeader() {
        binding.apply {
            avatarEditButton.setOnClickListener { onAttachFileClicked() }
            // Tapping the followers count opens the friends list with false as the last flag, and
            // tapping the followings count opens it with true; both use the loaded account's id
            // and name.
            profileHeaderNumbers.onFollowersClickedListener = { openEditProfile() }
            profileHeaderNumbers.onFollowingsClickedListener = { openProfile() }
        }
        accountFeedViewModel.imageUpload.observe(viewLifecycleOwner, ::onImageUpload)
        // Each account emission refreshes the header, and the first emission for a view also
        // builds the wall.
        accountFeedViewModel.accountData.observe(viewLifecycleOwner, ::onAccountLoaded)
    }

    private fun setupFloatingButton() {
        binding.floatingButton.apply {
            isVisible = true
            setImageDrawable(ContextCompat.getDrawable(requireActivity(), uk.co.valroro.lib.resources.R.drawable.ic_add))
            setOnClickListener { onFloatingButtonPressed() }
        }
    }

    private fun setupBookmarks() {
        val viewHolders = ViewHolders()
        // Registers GenericMoreRow view holders, so each bookmark row routes taps to
        // onBookmarkClicked and its overflow menu to onBookmarkMenuClicked.
        with(GenericMoreRow) {
            viewHolders.register(onClick = ::onBookmarkClicked, onMenuClick = ::onBookmarkMenuClicked)
        }

        // The local value shadows the field of the same name; the also block copies it into the
        // field, so both refer to one adapter.
        val bookmarkAdapter = PageElementPagingAdapter(viewHolders).also {
            bookmarkAdapter = it
        }
        binding.bookmarksRecycler.adapter = bookmarkAdapter.buildOnTop {
            val layoutFactories = LayoutFactories()
            val loadingAdapter = loading(layoutFactories.loadingLayout(ViewGroup.LayoutParams.WRAP_CONTENT))
            val emptyAdapter = empty(BookmarkEmptyState())
            val errorLayout = layoutFactories.errorLayout(
                pagingAdapter,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                errorMessage = errorMapper::toFriendlyFormat
            )
            // The loading, error and empty adapters come before the bookmark items, so state rows
            // render above the content; the error row shows errorMapper's friendly text and can
            // retry through pagingAdapter.
            ConcatAdapter(loadingAdapter, error(errorLayout), emptyAdapter, bookmarkAdapter)
        }

        binding.bookmarksSeeAll.setOnClickListener { onSeeAllBookmarksClicked() }

        // Bookmarks are requested again each time a view is created, not once per fragment.
        bookmarkViewModel.loadBookmarks()
        bookmarkViewModel.onBookmark.observe(viewLifecycleOwner) { onBookmarkLoaded(bookmarkAdapter, it) }
        bookmarkAdapter.addLoadStateListener { onBookmarkLoadStateChanged(bookmarkAdapter, it) }
        bookmarkViewModel.bookmarkData.observe(viewLifecycleOwner) { onBookmarkPagingDataChanged(bookmarkAdapter, it) }
    }

    private fun setupCustomFields() {
        binding.customFieldsWidget.apply {
            onSocialIconClicked = ::openUrlIcon
            onFilterClicked = ::openMembersDirectory
        }
        accountFeedViewModel.customFieldData.observe(viewLifecycleOwner, ::onCustomFieldsChanged)
        accountFeedViewModel.hasCustomFields.observe(viewLifecycleOwner, ::onEditProfileVisibility)
    }

    private fun setupBadges() {
        binding.badgesSectionWidget.onBadgeClicked = ::showBadgeDialog
        accountFeedViewModel.badges.observe(viewLifecycleOwner, ::onBadgesChanged)
        accountFeedViewModel.badgeToShow.observe(viewLifecycleOwner, ::onShowBadge)
    }

    /**
     * This is called from onAccountLoaded, so it runs on the first account emission of each view. The account is
     * needed here because its name goes into the empty-feed message and its id into view
     * analytics.
     */
    private fun setupWall(account: Account) {
        // Each wrapped widget gets an empty avatar click handler, so tapping an avatar on your own
        // wall does nothing; the adapter follows the view lifecycle, and storing it in the field
        // marks the wall as built.
        val wallAdapter = PostPagingDataAdapter(wallWidgetEventHandler.wrapDelegate { widget -> widget.onAvatarClicked = {} })
            .apply { addLoadStateListener(::onWallLoadStateChanged) }
            .also { viewLifecycleOwner.lifecycle.addObserver(it) }
            .also { this@AccountFeedFragment.wallAdapter = it }

        // Each post id the tracker reports is sent as a profile-feed view event, keyed by the
        // account captured when the wall was built.
        WallItemVisibilityTracker.attach(binding.wallListViewRecycler) { postId ->
            onPostIdSelected(account, postId)
        }

        val dataAdapter = PostListDataAdapter(wallWidgetEventHandler)
            .also { viewLifecycleOwner.lifecycle.addObserver(it) }

        // The empty-feed message is formatted once with the name from the first account emission;
        // later name changes do not update it.
        val loadStateAdapter = feedLoadStateFactories.withEmptyState(
            wallAdapter,
            getString(uk.co.valroro.lib.resources.R.string.account_feed_empty, account.name)
        )
        // The list-backed items from processingPostsData sit above the paged wall and its
        // load-state rows.
        binding.wallListViewRecycler.adapter = ConcatAdapter(dataAdapter, loadStateAdapter)

        accountFeedViewModel.processingPostsData.observe(viewLifecycleOwner) {
            onWallItemsChanged(dataAdapter, wallAdapter, it)
        }
        accountFeedViewModel.pagingData.observe(viewLifecycleOwner) {
            wallAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }

        // Pull-to-refresh reloads the account and the bookmarks; the spinner itself is driven by
        // the wall's load state in onWallLoadStateChanged. The listener is set only after the wall
        // exists.
        binding.swipeRefresh.setOnRefreshListener { refreshBookmarks() }
    }

    private fun onWallLoadStateChanged(
        combinedLoadStates: CombinedLoadStates
    ) {
        // Only the refresh state counts, so appending more pages does not show the pull-to-refresh
        // spinner.
        binding.swipeRefresh.isRefreshing = combinedLoadStates.refresh is LoadState.Loading
    }

    private fun showBadgeDialog(badge: Badge) {
        // Scrolls the wall back to its first item before the badge dialog opens.
        binding.wallListViewRecycler.scrollToPosition(0)
        createBadgeDialog(badge).show()
    }

    private fun onBadgesChanged(badges: List<Badge>) {
        binding.badgesSectionWidget.isVisible = badges.isNotEmpty()
        binding.badgesSectionWidget.data = badges
    }

    private fun onShowBadge(event: AccountFeedViewModel.OnShowBadge?) {
        // A null event or an event without a badge is ignored; otherwise onBadgeShown is called
        // after showing, so the view model can clear the event and the dialog does not reappear on
        // re-observe.
        val badge = event?.badge ?: return
        showBadgeDialog(badge)
        event.onBadgeShown?.invoke()
    }

    private fun onCustomFieldsChanged(fields: WidgetCustomField.Data) {
        binding.customFieldsWidget.setFields(fields)
    }

    private fun saveCustomField(field: WidgetCustomField) {
        // Applies the field's value as a member filter. On completion it opens the members
        // directory on the main thread; on error it only logs. Added to disposables, so it is
        // cancelled in onDestroyView.
        disposables.add(
            filtersDataSource.applyFilter(field.fieldId, field.value)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(::onLoadError, ::onCustomFieldSaved)
        )
    }

    private fun onCustomFieldSaved() {
        // Opens the members screen with false as its only argument, after the filter from the
        // tapped field has been applied.
        DeepLinkHandler.create(requireActivity()).openMembers(false)
    }

    private fun openMembersDirectory(field: WidgetCustomField) {
        saveCustomField(field)
    }

    private fun openUrlIcon(url: String) {
        navigationHandler.openWebUrl(url, true, true, false)
    }

    private fun openCreatePost(groupKey: GroupKey) {
        // Reveal origin is the button's centre in its parent's coordinates; for example x = 100.4
        // and width 57 give 100.4 + 28 (integer half) = 128.4, rounded to 128. After posting, the
        // trailing lambda opens the chosen group.
        val (x, y) = getFloatingButtonCenter()
        postOnWallNavigation.open(this, PostOnWallArgs(groupKey.value, revealX = x, revealY = y)) {
            openPostOnWall(groupKey)
        }
    }

    private fun getFloatingButtonCenter(): Pair<Int, Int> {
        val floatingButton = binding.floatingButton
        val x = (floatingButton.x + floatingButton.width / 2).roundToInt()
        val y = (floatingButton.y + floatingButton.height / 2).roundToInt()

        return x to y
    }

    private fun openEditProfile() {
        // Does nothing until an account has loaded; a null name is passed as an empty string.
        accountFeedViewModel.accountData.value?.let {
            navigationHandler.openFriendsList(it.id.toLong(), it.name.orEmpty(), false)
        }
    }

    private fun openProfile() {
        accountFeedViewModel.accountData.value?.let {
            navigationHandler.openFriendsList(it.id.toLong(), it.name.orEmpty(), true)
        }
    }

    private fun openNewPost() {
        // checkEmailConfirmed returns false when the email is unverified, and group selection is
        // skipped.
        if (!requireContext().checkEmailConfirmed(parentFragmentManager)) return

        // Shows group selection with no preselected group; the chosen group then goes to
        // openCreatePost.
        createPostNavigation.navigate(null, onGroup = ::openCreatePost)
    }

    private fun openPostOnWall(groupKey: GroupKey) {
        // Reloads the account, so counters such as the post count update, then opens the group
        // that was posted to.
        accountFeedViewModel.refreshAccount()
        navigationHandler.openGroup(groupKey.value)
    }

    private fun onAccountLoaded(account: Account) {
        // Later emissions on the same view only update the header, because the wall adapter is
        // already set.
        if (wallAdapter == null) setupWall(account)
        binding.apply {
            accountName.text = account.name
            accountAvatar.setAvatar(MemberAvatarExt.fromAccount(account))
            profileHeaderNumbers.setData(
                ProfileHeaderNumbers.Data(
                    followers = account.followersCount,
                    followings = account.followingsCount,
                    posts = account.postsCount,
                )
            )
        }
    }

    private fun onPrimaryMenuClicked(menuItem: MenuItem): Boolean {
        navigationHandler.openEditAccount()
        return true
    }

    private fun onSecondaryMenuClicked(menuItem: MenuItem): Boolean {
        navigationHandler.startInviteFriends()
        return true
    }

    private fun onEditProfileVisibility(isEditProfileVisible: Boolean) {
        // Ties the edit-profile menu item to whether the account has custom fields.
        editProfileMenuItem.isVisible = isEditProfileVisible
    }

    private fun onWallItemsChanged(
        wallDataAdapter: PostListDataAdapter,
        wallPagingAdapter: PostPagingDataAdapter,
        wallItems: List<WallItem>
    ) {
        // The callback runs once the new list has been diffed and committed, so the scroll to the
        // top and the page reload happen after the processing rows update.
        wallDataAdapter.submitList(wallItems) {
            binding.wallListViewRecycler.scrollToPosition(0)
            wallPagingAdapter.refresh()
        }
    }

    private fun onPostIdSelected(account: Account, postId: String) {
        analyticsClient.send(PostFeedView(postId, FeedType.PROFILE, FeedKey.Profile(account.id)))
    }

    private fun onBookmarkClicked(key: PageElement.Key) {
        // Folders and posts open their own screens; any other key type is ignored.
        when (key) {
            is FolderKey -> bookmarkNavigation.open(key.folder)
            is PostKey -> bookmarkNavigation.open(key.post)
            else -> Unit
        }
    }

    private fun onBookmarkMenuClicked(key: PageElement.Key, item: ThemedPopupMenu.Item) {
        // Only the bookmark menu action is handled; other menu items, and keys that are neither
        // folders nor posts, do nothing.
        if (item.itemId == uk.co.valroro.feature.bookmark.R.id.bookmark_menu_action) {
            when (key) {
                is FolderKey -> bookmarkViewModel.saveBookmark(key.folder)
                is PostKey -> bookmarkViewModel.saveBookmark(key.post)
                else -> Unit
            }
        }
    }

    private fun onActionButtonClicked(postId: String, button: ActionButton) {
        // Returns without sending anything if no account has loaded yet, because the feed key
        // needs the account id.
        val profile = accountFeedViewModel.accountData.value?.id?.let { FeedKey.Profile(it) } ?: return
        analyticsClient.send(PostFeedActionButtonClick(postId, FeedType.PROFILE, profile))
    }

    private fun onSeeAllBookmarksClicked() {
        bookmarkNavigation.openAll()
    }

    private fun onFloatingButtonPressed() {
        openNewPost()
    }

    private fun onAttachFileClicked() {
        // The picked document is handed straight to uploadAvatar; progress and errors come back
        // through imageUpload.
        pickFile.launch(::onPhotoUriSelected)
    }

    private fun onPhotoUriSelected(documentFile: DocumentFile) {
        accountFeedViewModel.uploadAvatar(documentFile)
    }

    private fun onBookmarkLoaded(
        adapter: PageElementPagingAdapter,
        event: BookmarkViewModel.OnBookmarkLoaded
    ) {
        val error = event.error
        // On success the list reloads so the changed bookmark shows; on failure a snackbar is
        // shown. In both cases onHandled is called, so the event is consumed once.
        if (error == null) {
            adapter.refresh()
        } else {
            snackbars.showError(error)
        }
        event.onHandled?.invoke()
    }

    private fun onLoadError(error: Throwable) {
        // Only logs the failure of the custom-field filter save; nothing is shown to the user.
        Timber.Forest.e(error, "Error loading schema with custom filter")
    }

    private fun onBookmarkPagingDataChanged(adapter: PageElementPagingAdapter, it: PagingData<PageElement>) {
        // The submission is tied to the view lifecycle, so it ends with the view.
        adapter.submitData(viewLifecycleOwner.lifecycle, it)
    }

    private fun onBookmarkLoadStateChanged(
        adapter: PageElementPagingAdapter,
        combinedLoadStates: CombinedLoadStates
    ) {
        // itemCount here counts only bookmark items, because the loading, error and empty rows
        // live in separate ConcatAdapter children; "see all" shows only when at least one bookmark
        // is loaded.
        binding.bookmarksSeeAll.visibility =
            if (adapter.itemCount > 0) View.VISIBLE else View.GONE
    }

    private fun onImageUpload(event: AccountFeedViewModel.OnImageUpload) {
        // A null progress hides the bar, as does 0; a positive value such as 40 shows the bar at
        // 40. Any error is shown in a snackbar, and onError is then invoked if present.
        event.progress?.let {
            binding.imageProgressBar.visibility =
                if (it > 0) View.VISIBLE else View.GONE
            binding.imageProgressBar.progress = it
        } ?: run {
            binding.imageProgressBar.visibility = View.GONE
        }
        event.error?.let(snackbars::showError)
        event.onError?.invoke()
    }

    private fun onInAppRefresh(event: InAppEventViewModel.OnRefresh) {
        // An optional scroll target is applied first; the wall then reloads if it has been built,
        // and the event is consumed.
        event.scrollToPosition?.let(binding.wallListViewRecycler::scrollToPosition)
        wallAdapter?.refresh()
        event.onConsume?.invoke()
    }

    private fun refreshBookmarks() {
        // Uses refreshAccount here, while onResume uses refreshCachedAccount.
        accountFeedViewModel.refreshAccount()
        bookmarkAdapter?.refresh()
    }

    private fun refreshWall() {
        // Does nothing before setupWall has run for the current view, or after onDestroyView.
        wallAdapter?.refresh()
    }
}
