package uk.co.valroro.feature.post.ui.wallfeed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.DigestEmailRequest
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.member.ui.groupInfo.OpenMembersData
import uk.co.valroro.feature.member.ui.list.MembersFragment
import uk.co.valroro.feature.post.ui.adapter.PostPagingDataAdapter
import uk.co.valroro.feature.post.ui.common.messagePipeHandlerObserver
import uk.co.valroro.feature.post.ui.widgets.wall.email.EmailDigestWallWidget
import uk.co.valroro.feature.post.ui.widgets.wall.invite.InviteWallWidget
import uk.co.valroro.feature.post.ui.widgets.wall.members.MembersCardWidget
import uk.co.valroro.lib.dialog.messageDialog
import uk.co.valroro.lib.resources.R as ResourceIds

/**
 * Shows the community's activity feed (the one-feed wall) in a list of [fragment]: the paged
 * posts with their load-state rows and the cards between them, the messages its posts raise,
 * refresh requests from the view model and the email-digest prompt. The presenter must be created while the fragment has a view;
 * everything it observes is tied to that view's lifecycle.
 */
class WallFeedPresenter private constructor(
    private val fragment: Fragment,
    private val recycler: RecyclerView,
    feedLoadStateFactories: FeedLoadStateFactories,
    private val navigationHandler: INavigationHandler
) {

    private val viewModel: WallFeedViewModel by fragment.viewModels()

    private val inAppEventViewModel: InAppEventViewModel by fragment.viewModels()

    private val eventHandler: WallWidgetEventHandler = WallWidgetEventHandler(fragment).apply {
        setOnCompleted { pagingAdapter.refresh() }
    }

    private val openNewMembers = OpenNewMembers(fragment)

    val pagingAdapter: PostPagingDataAdapter = PostPagingDataAdapter(eventHandler, ::setUpCard)

    /**
     * The list adapter: the posts wrapped in the loading, empty and error rows.
     */
    val adapter: RecyclerView.Adapter<*> = feedLoadStateFactories.withEmptyState(
        pagingDataAdapter = pagingAdapter,
        emptyText = fragment.getString(ResourceIds.string.wall_feed_empty)
    )

    init {
        observeViewModel()
    }

    private fun observeViewModel() {
        val owner = fragment.viewLifecycleOwner
        owner.lifecycle.addObserver(pagingAdapter)
        messagePipeHandlerObserver(
            anchor = recycler,
            coordinatorLayout = fragment.activity?.findViewById<View>(android.R.id.content)
        ).observe(owner, viewModel.messagePipe)
        viewModel.pagingData.observe(owner) { pagingData ->
            pagingAdapter.submitData(owner.lifecycle, pagingData)
        }
        // Posts still being processed change the feed once they are published, so every change
        // of that list reloads the feed from the top.
        viewModel.wallItems.observe(owner) {
            recycler.scrollToPosition(0)
            pagingAdapter.refresh()
        }
        viewModel.refreshEvent.observe(owner, ::onRefresh)
        viewModel.emailDigestDialog.observe(owner, ::onShowEmailDigestDialog)
        inAppEventViewModel.refresh.observe(owner, ::onInAppEventRefresh)
    }

    /**
     * The empty event posted after consumption carries no callback and refreshes nothing.
     */
    private fun onRefresh(event: WallFeedViewModel.OnRefresh) {
        val onConsume = event.onConsume ?: return
        pagingAdapter.refresh()
        onConsume()
    }

    /**
     * A new post or a member event reloads the feed and scrolls to where it shows up. The
     * consumed event has no position and does nothing.
     */
    private fun onInAppEventRefresh(event: InAppEventViewModel.OnRefresh) {
        val position = event.scrollToPosition ?: return
        recycler.scrollToPosition(position)
        pagingAdapter.refresh()
        event.onConsume?.invoke()
    }

    private fun onShowEmailDigestDialog(event: WallFeedViewModel.OnShowEmailDigestDialog) {
        if (event.show != true) return
        fragment.messageDialog { builder ->
            builder.title(fragment.getString(ResourceIds.string.email_digest_title))
            builder.message(fragment.getString(ResourceIds.string.email_digest_body))
            builder.positiveButton(fragment.getString(ResourceIds.string.email_digest_opt_in))
            builder.negativeButton(fragment.getString(ResourceIds.string.email_digest_not_now))
            // Opting in turns on both the global opt-in and the digest; "not now" declines both,
            // so the prompt is not asked again.
            builder.onPositive { viewModel.setDigestEmailStatus(DigestEmailRequest(true, true)) }
            builder.onNegative { viewModel.setDigestEmailStatus(DigestEmailRequest(false, false)) }
        }.show()
        event.onConsume?.invoke()
    }

    /**
     * The digest card answers as the digest dialog does; the invite card opens the invitation, the
     * new-members card a member's profile or the community's new members.
     */
    private fun setUpCard(card: View) {
        when (card) {
            is EmailDigestWallWidget -> {
                card.onOptInClicked = { viewModel.setDigestEmailStatus(DigestEmailRequest(true, true)) }
                card.onNotNowClicked = { viewModel.setDigestEmailStatus(DigestEmailRequest(false, false)) }
                card.onDontRemindClicked = { viewModel.setDigestEmailStatus(DigestEmailRequest(false, false)) }
            }
            is InviteWallWidget -> card.onInviteClicked = navigationHandler::startInviteFriends
            is MembersCardWidget -> {
                card.onMemberClicked = { cell -> navigationHandler.openProfile(cell.id) }
                card.onSeeAllClicked = {
                    openNewMembers(OpenMembersData(null, MembersFragment.MembersType.APP_NEW, fragment.getString(ResourceIds.string.new_members_card_title)))
                }
            }
        }
    }

    /**
     * Builds presenters for the fragment it is injected into.
     */
    class Factory @Inject constructor(
        private val fragment: Fragment,
        private val feedLoadStateFactories: FeedLoadStateFactories,
        private val navigationHandler: INavigationHandler
    ) {
        fun create(recycler: RecyclerView): WallFeedPresenter =
            WallFeedPresenter(fragment, recycler, feedLoadStateFactories, navigationHandler)
    }
}
