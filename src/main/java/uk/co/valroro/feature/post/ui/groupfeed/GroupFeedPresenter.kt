/*
 * Builds the group wall's adapter chain and wires every callback of the header, the post cards and
 * the view model. Construction reads the fragment's context and view lifecycle, so it needs a live
 * view. The init block starts observing the group, the paging data, in-app refreshes and the three
 * membership request results, and attaches the visibility tracker that feeds analytics. Callbacks
 * pass through small action objects into the companion's handlers, which reach back into the
 * presenter's private state. Clicks put the header into progress before the membership request
 * starts, and a failed request restores the header and shows a snackbar.
 */
package uk.co.valroro.feature.post.ui.groupfeed

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.button.domain.ActionButton
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.feed.analytics.FeedKey
import uk.co.valroro.feature.feed.analytics.FeedType
import uk.co.valroro.feature.feed.analytics.PostFeedActionButtonClick
import uk.co.valroro.feature.feed.analytics.PostFeedView
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.member.ui.groupInfo.OpenMembersData
import uk.co.valroro.feature.member.ui.list.MembersFragment
import uk.co.valroro.feature.post.ui.adapter.PostPagingDataAdapter
import uk.co.valroro.feature.post.ui.adapter.WallItem
import uk.co.valroro.feature.post.ui.common.messagePipeHandlerObserver
import uk.co.valroro.feature.post.ui.wallfeed.FeedLoadStateFactories
import uk.co.valroro.feature.post.ui.wallfeed.InAppEventViewModel
import uk.co.valroro.feature.post.ui.wallfeed.OpenNewMembers
import uk.co.valroro.feature.post.ui.wallfeed.WallItemVisibilityTracker
import uk.co.valroro.feature.post.ui.wallfeed.WallWidgetEventHandler
import uk.co.valroro.feature.post.ui.widgets.wall.group.request.GroupRequestMembershipWallWidget
import uk.co.valroro.feature.post.ui.widgets.wall.members.MembersCardWidget
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.design.popup.ThemedPopupMenu
import uk.co.valroro.lib.dialog.MessageDialogBuilder
import uk.co.valroro.lib.dialog.messageDialog
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.pagination.LoadStateAdapterFactory
import uk.co.valroro.lib.pagination.attachLoadStateAdapters
import uk.co.valroro.lib.resources.R as ResourceIds
import uk.co.valroro.ui.Snackbars

/**
 * Shows a group's wall in a list of [fragment]: optionally the group header with its membership
 * buttons, then the paged posts with their load-state rows. Membership actions go through
 * [GroupFeedViewModel]; their failures are shown as snackbars. The presenter must be created
 * while the fragment has a view; everything it observes is tied to that view's lifecycle.
 */
class GroupFeedPresenter private constructor(
    private val fragment: Fragment,
    private val recycler: RecyclerView,
    private val feedLoadStateFactories: FeedLoadStateFactories,
    private val analyticsClient: AnalyticsClient,
    private val errorMapper: ErrorMapper,
    private val navigationHandler: INavigationHandler
) {

    /**
     * This is declared through the fragment's viewModels(), so it resolves to the same instance
     * the fragment itself uses.
     */
    private val viewModel: GroupFeedViewModel by fragment.viewModels()

    private val inAppEventViewModel: InAppEventViewModel by fragment.viewModels()

    /**
     * The snackbar helper is built on the first error only, anchored to the recycler.
     */
    private val snackbars by lazy { Snackbars(recycler) }

    /**
     * The header's colours are read from the fragment's context once, at construction.
     */
    private val headerAdapter = GroupFeedHeaderAdapter(ColorFamily.Wall.from(fragment.requireContext()))

    /**
     * A single handler serves every post card. Action button clicks go to onActionButtonClicked
     * for analytics.
     */
    private val eventHandler: WallWidgetEventHandler = WallWidgetEventHandler(fragment).apply {
        setActionButtonListener(::onActionButtonClicked)
        setOnCompleted { GroupFeedPresenterCallback(this@GroupFeedPresenter, 1).invoke() }
    }

    private val openNewMembers = OpenNewMembers(fragment)

    /**
     * This is public because the fragment also uses it to follow load states and to refresh on a
     * pull. setUpCard is passed in so that cards can be wired as the adapter creates them.
     */
    val pagingAdapter: PostPagingDataAdapter = PostPagingDataAdapter(eventHandler, ::setUpCard)

    /**
     * This block sits after every property initializer, so the adapters and the handler already
     * exist when observers and header callbacks are installed.
     */
    init {
        observeViewModel()
        updatePopUpMenuItems(fragment.requireContext())
    }

    /**
     * The feed wrapped in its loading, empty and error rows, below the group header when
     * [withHeader] is set.
     */
    fun buildAdapter(withHeader: Boolean): RecyclerView.Adapter<*> {
        // The paging adapter is wrapped in the loading, empty and error rows before the header is
        // considered.
        val feed = attachLoadStateAdapters(pagingAdapter) { GroupFeedPresenterAction(this@GroupFeedPresenter, 1).invoke(this) as ConcatAdapter }
        // With the header, it is always the first row, above the posts and their load-state rows.
        return if (withHeader) ConcatAdapter(headerAdapter, feed) else feed
    }

    private fun observeViewModel() {
        val owner = fragment.viewLifecycleOwner
        // The paging adapter receives the view lifecycle's events and stops receiving them when
        // the view is destroyed.
        owner.lifecycle.addObserver(pagingAdapter)
        // Messages appear over the recycler. The coordinator is the activity's content root, or
        // null when the fragment has no activity.
        messagePipeHandlerObserver(
            anchor = recycler,
            coordinatorLayout = fragment.activity?.findViewById<View>(android.R.id.content)
        ).observe(owner, viewModel.messagePipe)
        // Each post that becomes visible in the recycler is reported to onPostViewed by its id.
        WallItemVisibilityTracker.attach(recycler, ::onPostViewed)
        viewModel.groupResult.observe(owner) { result -> GroupFeedDialogAction(this, headerAdapter).invoke(result) }
        viewModel.wallPagingData.observe(owner) { pagingData -> GroupFeedPresenterAction(this, 2).invoke(pagingData) }
        // Posts still being processed change the wall once they are published, so every change
        // of that list reloads the wall.
        viewModel.wallItems.observe(owner) { pagingAdapter.refresh() }
        inAppEventViewModel.refresh.observe(owner) { event -> GroupFeedPresenterAction(this, 8).invoke(event) }
        viewModel.joinGroupRequest.observe(owner) { event -> GroupFeedPresenterAction(this, 7).invoke(event) }
        viewModel.cancelJoinGroupRequest.observe(owner) { event -> GroupFeedPresenterAction(this, 5).invoke(event) }
        // Each of the three membership results is handled the same way: an error is shown, then
        // the event is consumed.
        viewModel.leaveGroupRequest.observe(owner) { event -> GroupFeedPresenterAction(this, 6).invoke(event) }
    }

    /**
     * The header's membership button opens a menu of one item, leaving the group.
     */
    private fun updatePopUpMenuItems(context: Context) {
        // Its id is LEAVE_GROUP_ITEM, the only id onMenuItemSelected acts on.
        val leave = ThemedPopupMenu.Item(LEAVE_GROUP_ITEM, context.getString(ResourceIds.string.group_leave))
        val onHolderCreated = GroupFeedPopupAction(headerAdapter, this, leave, context)
        // Every new header holder goes through bindHolder, which wires its buttons and its
        // membership menu.
        headerAdapter.onHolderCreated = { holder -> onHolderCreated.invoke(holder) }
    }

    private fun bindHeaderHolder(holder: GroupFeedHeaderAdapter.ViewHolder) {
        // In both handlers, the header is updated first and the view model request follows. The
        // result comes back through the matching request LiveData.
        holder.onRequestToJoinClick = {
            GroupFeedHeaderPresenterAction(headerAdapter, this, 0).invoke()
            viewModel.joinGroup()
        }
        holder.onCancelClick = {
            GroupFeedHeaderPresenterAction(headerAdapter, this, 0).invoke()
            viewModel.cancelJoinGroupRequest()
        }
    }

    /**
     * The header goes back to the buttons the group's membership implies.
     */
    private fun onMembershipError(throwable: Throwable) {
        GroupFeedHeaderPresenterAction(headerAdapter, this, 1).invoke()
        showError(throwable)
    }

    private fun showError(throwable: Throwable) {
        // The throwable is turned into user-facing text by the error mapper before it is shown.
        snackbars.showSnackbar(errorMapper.toFriendlyFormat(throwable))
    }

    /**
     * The new-members card opens a member's profile or the group's members; the membership
     * requests card opens the requests for the admin to answer.
     */
    private fun setUpCard(card: View) {
        // Any other card type gets no listeners.
        when (card) {
            is MembersCardWidget -> {
                card.onMemberClicked = { cell -> navigationHandler.openProfile(cell.id) }
                card.onSeeAllClicked = { GroupFeedPresenterAction(this, 0).invoke(card) }
            }
            is GroupRequestMembershipWallWidget -> card.onClicked = { GroupFeedPresenterAction(this, 4).invoke(card) }
        }
    }

    /**
     * This is null until the group has loaded successfully, and it stays null after a failed load.
     */
    private fun groupName() = viewModel.groupResult.value?.getOrNull()?.name

    private fun groupFeedKey(): FeedKey? =
        viewModel.groupResult.value?.getOrNull()?.let { FeedKey.Group(it.id) }

    /**
     * Nothing is sent before the group has loaded.
     */
    private fun onPostViewed(postId: String) {
        val key = groupFeedKey() ?: return
        analyticsClient.send(PostFeedView(postId, FeedType.GROUP, key))
    }

    private fun onActionButtonClicked(postId: String, button: ActionButton) {
        // Like post views, a click is not sent before the group has loaded.
        val key = groupFeedKey() ?: return
        analyticsClient.send(PostFeedActionButtonClick(postId, FeedType.GROUP, key))
    }

    // The handlers that GroupFeedPresenterAction, GroupFeedPresenterCallback, GroupFeedDialogAction,
    // GroupFeedHeaderPresenterAction, GroupFeedPopupAction and GroupFeedPopupDialogAction call;
    // each returns Unit as an object.
    companion object {
        /**
         * This is the id of the single item in the membership menu.
         */
        private const val LEAVE_GROUP_ITEM = 1

        @JvmStatic
        @JvmName("handleResult\$lambda\$8")
        fun handleResult(presenter: GroupFeedPresenter, adapter: GroupFeedHeaderAdapter, result: Any?): Any {
            // On success, the new group is copied into the header and any progress is cleared. On
            // failure, a snackbar is shown and the header is left as it was.
            @Suppress("UNCHECKED_CAST")
            (result as Result<Group>)
                .onSuccess { group -> adapter.updateData { copy(group = group).withoutProgress() } }
                .onFailure(presenter::showError)
            return Unit
        }

        /** The header's progress shows while a membership change is under way. */
        @JvmStatic
        fun loadGroupHeader(adapter: GroupFeedHeaderAdapter, presenter: GroupFeedPresenter): Any {
            adapter.updateData { withProgress() }
            return Unit
        }

        /** The header goes back to the buttons the group's membership implies. */
        @JvmStatic
        fun refreshGroupHeader(adapter: GroupFeedHeaderAdapter, presenter: GroupFeedPresenter): Any {
            adapter.updateData { withoutProgress() }
            return Unit
        }

        /** Each new header holder gets its join and cancel buttons and the membership menu. */
        @JvmStatic
        @JvmName("updatePopUpMenuItems\$lambda\$41")
        fun bindHolder(
            adapter: GroupFeedHeaderAdapter,
            presenter: GroupFeedPresenter,
            item: ThemedPopupMenu.Item,
            context: Context,
            holder: GroupFeedHeaderAdapter.ViewHolder
        ): Any {
            // The join and cancel buttons are wired on each holder, so recycled or recreated
            // holders keep working.
            presenter.bindHeaderHolder(holder)
            val showMenu = GroupFeedPopupAction(item, presenter, context, adapter)
            // The menu is built on each tap, anchored to the view that was tapped.
            holder.onMembershipClick = { anchor -> showMenu.invoke(anchor) }
            return Unit
        }

        @JvmStatic
        @JvmName("updatePopUpMenuItems\$lambda\$40")
        fun showMembershipMenu(
            item: ThemedPopupMenu.Item,
            presenter: GroupFeedPresenter,
            context: Context,
            adapter: GroupFeedHeaderAdapter,
            anchor: View
        ): Any {
            // The menu holds exactly one item, the leave item built in updatePopUpMenuItems.
            val menu = ThemedPopupMenu(anchor, listOf(item))
            val onSelected = GroupFeedPopupDialogAction(presenter, context, adapter)
            menu.setOnItemSelectedListener { selected -> onSelected.invoke(selected) }
            menu.show()
            return Unit
        }

        /** Leaving asks for confirmation first; cancelling the dialog changes nothing. */
        @JvmStatic
        @JvmName("onPopupMenuCreated\$lambda\$8")
        fun onMenuItemSelected(adapter: GroupFeedHeaderAdapter, presenter: GroupFeedPresenter, item: ThemedPopupMenu.Item, context: Context): Any {
            // Any id other than leave is ignored.
            if (item.id != LEAVE_GROUP_ITEM) return Unit
            val build = GroupFeedPopupDialogAction(context, adapter, presenter)
            // Nothing changes until the user confirms in the dialog.
            presenter.fragment.messageDialog { builder -> build.invoke(builder) }.show()
            return Unit
        }

        @JvmStatic
        @JvmName("onPopupMenuCreated\$lambda\$9")
        fun buildLeaveDialog(context: Context, adapter: GroupFeedHeaderAdapter, presenter: GroupFeedPresenter, builder: MessageDialogBuilder): Any {
            builder.message(context.getString(ResourceIds.string.group_leave_message))
            builder.positiveButton(context.getString(ResourceIds.string.group_leave))
            builder.negativeButton(context.getString(ResourceIds.string.cancel))
            val onLeave = GroupFeedDialogAction(adapter, presenter)
            // Only the positive button acts. The negative button and dismissal leave the
            // membership and the header untouched.
            builder.onPositiveButtonClickListener = { dialog -> onLeave.invoke(dialog) }
            return Unit
        }

        @JvmStatic
        @JvmName("launchLeaveGroupDialog\$lambda\$23\$lambda\$22")
        fun onLeaveConfirmed(adapter: GroupFeedHeaderAdapter, presenter: GroupFeedPresenter, dialog: DialogInterface): Any {
            // The header shows progress first. If the request fails, onLeaveGroupRequest restores
            // the header and shows the error.
            loadGroupHeader(adapter, presenter)
            presenter.viewModel.leaveGroupMembership()
            return Unit
        }

        /** The load-state rows of the wall: loading, empty and error rows around the posts. */
        @JvmStatic
        fun onLoadStateChanged(presenter: GroupFeedPresenter, factory: LoadStateAdapterFactory): Any =
            FeedLoadStateFactories.buildOnTopAdapters(
                presenter.pagingAdapter,
                presenter.feedLoadStateFactories,
                presenter.fragment.getString(ResourceIds.string.group_feed_empty),
                factory
            )

        @JvmStatic
        fun submitPagingData(presenter: GroupFeedPresenter, pagingData: PagingData<WallItem>): Any {
            // The submission is bound to the view lifecycle, so it stops when the view is
            // destroyed.
            presenter.pagingAdapter.submitData(presenter.fragment.viewLifecycleOwner.lifecycle, pagingData)
            return Unit
        }

        /** Another group's wall: its header starts empty and its posts load afresh. */
        @JvmStatic
        fun onGroupKeyChanged(presenter: GroupFeedPresenter, groupKey: String): Any {
            // The previous group's header data is cleared first, so it never shows above the new
            // group's posts.
            presenter.headerAdapter.resetData()
            presenter.pagingAdapter.refresh()
            return Unit
        }

        /** See all on the new-members card opens the group's new members. */
        @JvmStatic
        fun onMembersCardClicked(presenter: GroupFeedPresenter, card: MembersCardWidget): Any {
            val viewModel = presenter.viewModel
            // The group name may be null if the group has not loaded yet.
            presenter.openNewMembers(OpenMembersData(viewModel.getGroupKey(), MembersFragment.MembersType.GROUP_NEW, presenter.groupName()))
            return Unit
        }

        /** The membership requests card opens the requests for the admin to answer. */
        @JvmStatic
        fun onRequestMembershipClicked(presenter: GroupFeedPresenter, card: GroupRequestMembershipWallWidget): Any {
            presenter.navigationHandler.openMembers(presenter.viewModel.getGroupKey(), true, presenter.groupName())
            return Unit
        }

        @JvmStatic
        fun onJoinGroupRequest(presenter: GroupFeedPresenter, event: GroupFeedViewModel.OnJoinGroupRequest): Any {
            // onConsume runs whether or not there was an error, after the error has been handled.
            event.throwable?.let(presenter::onMembershipError)
            event.onConsume?.invoke()
            return Unit
        }

        @JvmStatic
        fun onCancelJoinGroupRequest(presenter: GroupFeedPresenter, event: GroupFeedViewModel.OnCancelJoinGroupRequest): Any {
            event.throwable?.let(presenter::onMembershipError)
            event.onConsume?.invoke()
            return Unit
        }

        @JvmStatic
        fun onLeaveGroupRequest(presenter: GroupFeedPresenter, event: GroupFeedViewModel.OnLeaveGroupRequest): Any {
            event.throwable?.let(presenter::onMembershipError)
            event.onConsume?.invoke()
            return Unit
        }

        @JvmStatic
        fun onRefreshEvent(presenter: GroupFeedPresenter, event: InAppEventViewModel.OnRefresh): Any =
            presenter.pagingAdapter.refreshAt(presenter.recycler, event)

        /** A load that failed is tried again. */
        @JvmStatic
        fun onRetryClicked(presenter: GroupFeedPresenter): Any {
            // This retries only the loads that failed, whereas refresh below reloads the wall from
            // its first page.
            presenter.pagingAdapter.retry()
            return Unit
        }

        @JvmStatic
        fun onRefreshRequested(presenter: GroupFeedPresenter): Any {
            presenter.pagingAdapter.refresh()
            return Unit
        }
    }

    /**
     * Builds presenters for the fragment it is injected into.
     */
    class Factory @Inject constructor(
        private val fragment: Fragment,
        private val feedLoadStateFactories: FeedLoadStateFactories,
        private val analyticsClient: AnalyticsClient,
        private val errorMapper: ErrorMapper,
        private val navigationHandler: INavigationHandler
    ) {
        /**
         * Each call gives a new presenter for the given recycler; the fragment is the one the
         * factory was injected with.
         */
        fun create(recycler: RecyclerView): GroupFeedPresenter =
            GroupFeedPresenter(fragment, recycler, feedLoadStateFactories, analyticsClient, errorMapper, navigationHandler)
    }
}
