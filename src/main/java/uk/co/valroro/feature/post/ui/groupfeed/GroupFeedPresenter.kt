package uk.co.valroro.feature.post.ui.groupfeed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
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
import uk.co.valroro.feature.post.ui.common.messagePipeHandlerObserver
import uk.co.valroro.feature.post.ui.wallfeed.FeedLoadStateFactories
import uk.co.valroro.feature.post.ui.wallfeed.InAppEventViewModel
import uk.co.valroro.feature.post.ui.wallfeed.OpenNewMembers
import uk.co.valroro.feature.post.ui.wallfeed.WallItemVisibilityTracker
import uk.co.valroro.feature.post.ui.wallfeed.WallWidgetEventHandler
import uk.co.valroro.feature.post.ui.widgets.wall.group.request.GroupRequestMembershipWallWidget
import uk.co.valroro.feature.post.ui.widgets.wall.members.MembersCardWidget
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.dialog.messageDialog
import uk.co.valroro.lib.error.ErrorMapper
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

    private val viewModel: GroupFeedViewModel by fragment.viewModels()

    private val inAppEventViewModel: InAppEventViewModel by fragment.viewModels()

    private val snackbars by lazy { Snackbars(recycler) }

    private val headerAdapter = GroupFeedHeaderAdapter(ColorFamily.Wall.from(fragment.requireContext())).apply {
        onHolderCreated = ::bindHeaderHolder
    }

    private val eventHandler: WallWidgetEventHandler = WallWidgetEventHandler(fragment).apply {
        setActionButtonListener(::onActionButtonClicked)
        setOnCompleted { pagingAdapter.refresh() }
    }

    private val openNewMembers = OpenNewMembers(fragment)

    val pagingAdapter: PostPagingDataAdapter = PostPagingDataAdapter(eventHandler, ::setUpCard)

    init {
        observeViewModel()
    }

    /**
     * The feed wrapped in its loading, empty and error rows, below the group header when
     * [withHeader] is set.
     */
    fun buildAdapter(withHeader: Boolean): RecyclerView.Adapter<*> {
        val feed = feedLoadStateFactories.withEmptyState(
            pagingDataAdapter = pagingAdapter,
            emptyText = fragment.getString(ResourceIds.string.group_feed_empty)
        )
        return if (withHeader) ConcatAdapter(headerAdapter, feed) else feed
    }

    private fun observeViewModel() {
        val owner = fragment.viewLifecycleOwner
        owner.lifecycle.addObserver(pagingAdapter)
        messagePipeHandlerObserver(
            anchor = recycler,
            coordinatorLayout = fragment.activity?.findViewById<View>(android.R.id.content)
        ).observe(owner, viewModel.messagePipe)
        WallItemVisibilityTracker.attach(recycler, ::onPostViewed)
        viewModel.groupResult.observe(owner) { result ->
            result.onSuccess(::bindGroup).onFailure(::showError)
        }
        viewModel.wallPagingData.observe(owner) { pagingData ->
            pagingAdapter.submitData(owner.lifecycle, pagingData)
        }
        // Posts still being processed change the wall once they are published, so every change
        // of that list reloads the wall.
        viewModel.wallItems.observe(owner) { pagingAdapter.refresh() }
        inAppEventViewModel.refresh.observe(owner) { event ->
            // The consumed event has no position and does nothing.
            val position = event.scrollToPosition ?: return@observe
            recycler.scrollToPosition(position)
            pagingAdapter.refresh()
            event.onConsume?.invoke()
        }
        viewModel.joinGroupRequest.observe(owner) { event ->
            event.throwable?.let(::onMembershipError)
            event.onConsume?.invoke()
        }
        viewModel.cancelJoinGroupRequest.observe(owner) { event ->
            event.throwable?.let(::onMembershipError)
            event.onConsume?.invoke()
        }
        viewModel.leaveGroupRequest.observe(owner) { event ->
            event.throwable?.let(::onMembershipError)
            event.onConsume?.invoke()
        }
    }

    private fun bindGroup(group: Group) {
        headerAdapter.updateData { copy(group = group).withoutProgress() }
    }

    private fun bindHeaderHolder(holder: GroupFeedHeaderAdapter.ViewHolder) {
        holder.onRequestToJoinClick = {
            headerAdapter.updateData { withProgress() }
            viewModel.joinGroup()
        }
        holder.onCancelClick = {
            headerAdapter.updateData { withProgress() }
            viewModel.cancelJoinGroupRequest()
        }
        holder.onMembershipClick = { launchLeaveGroupDialog() }
    }

    /**
     * Leaving asks for confirmation first; cancelling the dialog changes nothing.
     */
    private fun launchLeaveGroupDialog() {
        fragment.messageDialog { builder ->
            builder.message(fragment.getString(ResourceIds.string.group_leave_message))
            builder.positiveButton(fragment.getString(ResourceIds.string.group_leave))
            builder.negativeButton(fragment.getString(ResourceIds.string.cancel))
            builder.onPositive {
                headerAdapter.updateData { withProgress() }
                viewModel.leaveGroupMembership()
            }
        }.show()
    }

    /**
     * The header goes back to the buttons the group's membership implies.
     */
    private fun onMembershipError(throwable: Throwable) {
        headerAdapter.updateData { withoutProgress() }
        showError(throwable)
    }

    private fun showError(throwable: Throwable) {
        snackbars.showSnackbar(errorMapper.toFriendlyFormat(throwable))
    }

    /**
     * The new-members card opens a member's profile or the group's members; the membership
     * requests card opens the requests for the admin to answer.
     */
    private fun setUpCard(card: View) {
        val groupName = { viewModel.groupResult.value?.getOrNull()?.name }
        when (card) {
            is MembersCardWidget -> {
                card.onMemberClicked = { cell -> navigationHandler.openProfile(cell.id) }
                card.onSeeAllClicked = {
                    openNewMembers(OpenMembersData(viewModel.getGroupKey(), MembersFragment.MembersType.GROUP_NEW, groupName()))
                }
            }
            is GroupRequestMembershipWallWidget ->
                card.onClicked = { navigationHandler.openMembers(viewModel.getGroupKey(), true, groupName()) }
        }
    }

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
        val key = groupFeedKey() ?: return
        analyticsClient.send(PostFeedActionButtonClick(postId, FeedType.GROUP, key))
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
        fun create(recycler: RecyclerView): GroupFeedPresenter =
            GroupFeedPresenter(fragment, recycler, feedLoadStateFactories, analyticsClient, errorMapper, navigationHandler)
    }
}
