package uk.co.valroro.feature.post.ui.wallfeed

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.DigestEmailRequest
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.member.ui.groupInfo.OpenMembersData
import uk.co.valroro.feature.member.ui.list.MembersFragment
import uk.co.valroro.feature.post.ui.adapter.PostPagingDataAdapter
import uk.co.valroro.feature.post.ui.adapter.WallItem
import uk.co.valroro.feature.post.ui.common.messagePipeHandlerObserver
import uk.co.valroro.feature.post.ui.widgets.wall.email.EmailDigestWallWidget
import uk.co.valroro.feature.post.ui.widgets.wall.invite.InviteWallWidget
import uk.co.valroro.feature.post.ui.widgets.wall.members.MembersCardWidget
import uk.co.valroro.lib.dialog.MessageDialogBuilder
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
    private val navigationHandler: INavigationHandler,
    analyticsClient: AnalyticsClient
) {

    private val viewModel: WallFeedViewModel by fragment.viewModels()

    private val inAppEventViewModel: InAppEventViewModel by fragment.viewModels()

    private val eventHandler: WallWidgetEventHandler = WallWidgetEventHandler(fragment).apply {
        setOnCompleted { pagingAdapter.refresh() }
    }

    private val openNewMembers = OpenNewMembers(fragment)

    val pagingAdapter: PostPagingDataAdapter = PostPagingDataAdapter(eventHandler, ::setUpCard, analyticsClient)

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
        viewModel.pagingData.observe(owner) { pagingData -> WallFeedPresenterDialogHandler(this, fragment, 2).invoke(pagingData) }
        // Posts still being processed change the feed once they are published, so every change
        // of that list reloads the feed from the top.
        viewModel.wallItems.observe(owner) {
            recycler.scrollToPosition(0)
            pagingAdapter.refresh()
        }
        viewModel.refreshEvent.observe(owner) { event -> WallFeedPresenterHandler(this, 1).invoke(event) }
        viewModel.emailDigestDialog.observe(owner) { event -> WallFeedPresenterHandler(this, 7).invoke(event) }
        inAppEventViewModel.refresh.observe(owner) { event -> WallFeedPresenterHandler(this, 5).invoke(event) }
    }

    /**
     * The digest card answers as the digest dialog does; the invite card opens the invitation, the
     * new-members card a member's profile or the community's new members.
     */
    private fun setUpCard(card: View) {
        when (card) {
            is EmailDigestWallWidget -> WallFeedPresenterHandler(this, 4).invoke(card)
            is InviteWallWidget -> WallFeedPresenterHandler(this, 3).invoke(card)
            is MembersCardWidget -> WallFeedPresenterHandler(this, 0).invoke(card)
        }
    }

    // The handlers WallFeedPresenterHandler, WallFeedPresenterDialogHandler and
    // WallFeedPresenterSupplier call; each returns Unit as an object.
    companion object {
        @JvmStatic
        fun submitPagingData(presenter: WallFeedPresenter, fragment: Fragment, pagingData: PagingData<WallItem>): Any {
            presenter.pagingAdapter.submitData(fragment.viewLifecycleOwner.lifecycle, pagingData)
            return Unit
        }

        /**
         * The empty event posted after consumption carries no callback and refreshes nothing.
         */
        @JvmStatic
        fun onWallRefresh(presenter: WallFeedPresenter, event: WallFeedViewModel.OnRefresh): Any {
            val onConsume = event.onConsume ?: return Unit
            presenter.pagingAdapter.refresh()
            onConsume()
            return Unit
        }

        @JvmStatic
        fun onInAppEventRefresh(presenter: WallFeedPresenter, event: InAppEventViewModel.OnRefresh): Any =
            presenter.pagingAdapter.refreshAt(presenter.recycler, event)

        @JvmStatic
        fun onShowEmailDigestDialog(presenter: WallFeedPresenter, event: WallFeedViewModel.OnShowEmailDigestDialog): Any {
            if (event.show != true) return Unit
            val fragment = presenter.fragment
            fragment.messageDialog { builder -> WallFeedPresenterDialogHandler(fragment, presenter).invoke(builder) }.show()
            event.onConsume?.invoke()
            return Unit
        }

        /**
         * Opting in turns on both the global opt-in and the digest; "not now" declines both, so
         * the prompt is not asked again.
         */
        @JvmStatic
        fun buildMessageDialog(fragment: Fragment, presenter: WallFeedPresenter, builder: MessageDialogBuilder): Any {
            builder.title(fragment.getString(ResourceIds.string.email_digest_title))
            builder.message(fragment.getString(ResourceIds.string.email_digest_body))
            builder.positiveButton(fragment.getString(ResourceIds.string.email_digest_opt_in))
            builder.negativeButton(fragment.getString(ResourceIds.string.email_digest_not_now))
            val onPositive = WallFeedPresenterDialogHandler(presenter, fragment, 1)
            val onNegative = WallFeedPresenterHandler(presenter, 2)
            builder.onPositiveButtonClickListener = { dialog -> onPositive.invoke(dialog) }
            builder.onNegativeButtonClickListener = { dialog -> onNegative.invoke(dialog) }
            return Unit
        }

        @JvmStatic
        fun onFragmentDialog(presenter: WallFeedPresenter, fragment: Fragment, dialog: DialogInterface): Any =
            onPrimaryAction(presenter)

        @JvmStatic
        fun handleDialog(presenter: WallFeedPresenter, dialog: DialogInterface): Any = onSecondaryAction(presenter)

        @JvmStatic
        fun onPrimaryAction(presenter: WallFeedPresenter): Any {
            presenter.viewModel.setDigestEmailStatus(DigestEmailRequest(true, true))
            return Unit
        }

        @JvmStatic
        fun onSecondaryAction(presenter: WallFeedPresenter): Any {
            presenter.viewModel.setDigestEmailStatus(DigestEmailRequest(false, false))
            return Unit
        }

        @JvmStatic
        fun onEmailDigestWidget(presenter: WallFeedPresenter, card: EmailDigestWallWidget): Any {
            card.onOptInClicked = { WallFeedPresenterSupplier(presenter, 0).invoke() }
            card.onNotNowClicked = { WallFeedPresenterSupplier(presenter, 1).invoke() }
            card.onDontRemindClicked = { WallFeedPresenterSupplier(presenter, 1).invoke() }
            return Unit
        }

        @JvmStatic
        fun onInviteWidget(presenter: WallFeedPresenter, card: InviteWallWidget): Any {
            card.onInviteClicked = presenter.navigationHandler::startInviteFriends
            return Unit
        }

        @JvmStatic
        fun onMembersCard(presenter: WallFeedPresenter, card: MembersCardWidget): Any {
            val fragment = presenter.fragment
            card.onMemberClicked = { cell -> WallFeedPresenterHandler(presenter, 6).invoke(cell.id) }
            card.onSeeAllClicked = {
                presenter.openNewMembers(OpenMembersData(null, MembersFragment.MembersType.APP_NEW, fragment.getString(ResourceIds.string.new_members_card_title)))
            }
            return Unit
        }

        /** A member picked on the new-members card: their profile opens. */
        @JvmStatic
        fun onStringEvent(presenter: WallFeedPresenter, memberId: String): Any {
            presenter.navigationHandler.openProfile(memberId)
            return Unit
        }
    }

    /**
     * Builds presenters for the fragment it is injected into.
     */
    class Factory @Inject constructor(
        private val fragment: Fragment,
        private val feedLoadStateFactories: FeedLoadStateFactories,
        private val navigationHandler: INavigationHandler,
        private val analyticsClient: AnalyticsClient
    ) {
        fun create(recycler: RecyclerView): WallFeedPresenter =
            WallFeedPresenter(fragment, recycler, feedLoadStateFactories, navigationHandler, analyticsClient)
    }
}
