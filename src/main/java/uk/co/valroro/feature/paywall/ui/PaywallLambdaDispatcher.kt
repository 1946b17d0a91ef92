/*
 * Routes a one-argument callback to one of many handlers, chosen by an integer mode fixed at
 * construction, so one class can stand in for many different lambdas. The captured target and the
 * incoming value are both cast to the types that mode expects, so a mismatch fails with
 * ClassCastException only when invoke runs, not when the dispatcher is built. Modes 0 to 26 pass
 * both values to handlers elsewhere. Modes 27 and 28 and the fallback hold their own logic, for
 * the change-name dialog and for notification settings, and return Unit.
 */
package uk.co.valroro.feature.paywall.ui

import android.graphics.Picture
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MediatorLiveData
import androidx.paging.CombinedLoadStates
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.button.MaterialButton

import io.reactivex.Single

import java.util.LinkedHashMap

import timber.log.Timber

import uk.co.valroro.disciple.core.kernel.eventbus.InAppEvent
import uk.co.valroro.feature.account.data.NotificationBlocksResponseDto
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.Badge
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.post.data.CreatePost
import uk.co.valroro.feature.post.data.ModifyPostBody
import uk.co.valroro.feature.post.data.PostResponseDto
import uk.co.valroro.feature.post.data.PostsResponseDto
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.PostUploadedRepository
import uk.co.valroro.feature.post.domain.PostsRepository
import uk.co.valroro.feature.post.domain.SortType
import uk.co.valroro.feature.post.ui.accountfeed.addBadgeView
import uk.co.valroro.feature.post.ui.accountfeed.setButtonPicture
import uk.co.valroro.feature.post.ui.adapter.HottestLatestButtonAdapter
import uk.co.valroro.feature.post.ui.adapter.PagingAdapterExt
import uk.co.valroro.feature.post.ui.create.OnPostCreate
import uk.co.valroro.feature.post.ui.create.PostOnWallViewModel
import uk.co.valroro.feature.post.ui.details.PostDetailsViewModel
import uk.co.valroro.feature.post.ui.groupfeed.GroupFeedPresenter
import uk.co.valroro.feature.post.ui.hashtagfeed.DispatchingFunction1
import uk.co.valroro.feature.post.ui.home.source.RecentPostsPagingSource
import uk.co.valroro.feature.post.ui.immersive.ImmersiveWallPagerAdapter
import uk.co.valroro.feature.post.ui.video.LegacyEvent
import uk.co.valroro.feature.post.ui.video.PostVideoPlayerViewModel
import uk.co.valroro.feature.post.ui.wallfeed.InAppEventViewModel
import uk.co.valroro.feature.post.ui.wallfeed.WallItemVisibilityTracker
import uk.co.valroro.feature.post.ui.widgets.account.BadgesSectionWidget
import uk.co.valroro.feature.preview.ui.LinkPreviewController
import uk.co.valroro.feature.purchase.data.NetworkGetPaymentLock
import uk.co.valroro.feature.purchase.data.NetworkRemovePaymentLock
import uk.co.valroro.feature.search.data.NetworkSearchMembers
import uk.co.valroro.feature.search.data.NetworkSearchPosts
import uk.co.valroro.feature.search.data.SearchMembersDto
import uk.co.valroro.feature.search.ui.component.GroupPageElementFactory
import uk.co.valroro.feature.settings.ui.name.ChangeNameDialogFragment
import uk.co.valroro.feature.settings.ui.name.ChangeNameDialogVM
import uk.co.valroro.feature.settings.ui.name.ChangeNameUpdateCallback
import uk.co.valroro.feature.settings.ui.notification.NotificationSettingsFragment
import uk.co.valroro.feature.upload.domain.UploadFileStatus
import uk.co.valroro.lib.dialog.createMessageDialog
import uk.co.valroro.lib.pagination.domain.Page
import uk.co.valroro.lib.pubnub.PubNubClient
import uk.co.valroro.lib.resources.ResourceIds

// Shared callback whose mode selects the handler applied to the captured target
class LambdaCollectorDispatcher(val target: Any?, val mode: Int) :
    Function1<Any?, Any?> {

    /**
     * Mode numbers are positional: each one is tied to its branch below, so renumbering or
     * reordering the cases silently reroutes every caller built with a given number.
     */
    override fun invoke(value: Any?): Any? = when (mode) {
        0 -> RestoreSubscriptionsAction.onRestore(
                target as RestoreSubscriptionsAction,
                value as RestoreSubscriptionsAction.ViewModel.OnRestore
        )
        // Here the target is the MediatorLiveData itself, so the handler acts on that live data
        // rather than on a container object.
        1 -> StatePaywallContainer.onContainerEvent(target as MediatorLiveData<*>, value as PaywallContainer.Event)
        2 -> CreatePost.onModifyPostBody(target as CreatePost, value as ModifyPostBody)
        3 -> PostUploadedRepository.onPubNubMessage(target as PostUploadedRepository, value as PubNubClient.Event.Message)
        // The target is a Single rather than a repository instance, so this mode must be built
        // with that Single captured.
        4 -> PostsRepository.mapPostsResponse(target as Single<*>, value as PostsResponseDto)
        5 -> setButtonPicture(target as MaterialButton, value as Picture)
        6 -> addBadgeView(target as Badge, value as ViewGroup)
        7 -> PagingAdapterExt.bindRefreshState(target as SwipeRefreshLayout, value as CombinedLoadStates)
        // Mode 8 captures a Paywall as its target, while mode 9 on the next line captures the
        // OnPostCreate itself.
        8 -> OnPostCreate.onPostResponse(target as Paywall, value as PostResponseDto)
        // The casts to Pair here and to LinkedHashMap in mode 10 check only the class; element
        // types are erased and are not verified.
        9 -> OnPostCreate.onResultPair(target as OnPostCreate, value as Pair<*, *>)
        10 -> PostOnWallViewModel.onUploadBatch(target as LinkedHashMap<*, *>, value as UploadFileStatus.Batch)
        11 -> PostDetailsViewModel.onAccountLoaded(target as Post, value as Account)
        12 -> GroupFeedPresenter.onSortTypeChanged(target as HottestLatestButtonAdapter, value as SortType)
        13 -> RecentPostsPagingSource.onPageLoaded(target as RecentPostsPagingSource, value as Page<*>)
        14 -> ImmersiveWallPagerAdapter.ViewHolder.bindInnerViewHolder(
                target as ImmersiveWallPagerAdapter.ViewHolder,
                value as RecyclerView.ViewHolder
        )
        15 -> PostVideoPlayerViewModel.onPlaybackError(target as LegacyEvent, value as Throwable)
        16 -> InAppEventViewModel.onInAppEvent(target as InAppEventViewModel, value as InAppEvent)
        17 -> WallItemVisibilityTracker.onItemVisible(target as WallItemVisibilityTracker, value as Int)
        18 -> BadgesSectionWidget.onBadgeClicked(target as BadgesSectionWidget, value as Badge)
        19 -> BadgesSectionWidget.BadgeAdapter.ViewHolder.onBadgePicture(
                target as BadgesSectionWidget.BadgeAdapter.ViewHolder,
                value as Picture
        )
        20 -> LinkPreviewController.onPreviewEvent(target as LinkPreviewController, value as Unit)
        21 -> NetworkGetPaymentLock.onConfiguration(target as NetworkGetPaymentLock, value as Configuration)
        22 -> NetworkRemovePaymentLock.onConfiguration(target as NetworkRemovePaymentLock, value as Configuration)
        23 -> NetworkSearchMembers.onMembersResponse(target as NetworkSearchMembers, value as SearchMembersDto)
        24 -> NetworkSearchPosts.onPostsResponse(target as NetworkSearchPosts, value as PostsResponseDto)
        // Modes 25 and 26 both call GroupPageElementFactory but differ in target: a Group for
        // clicks, and the factory itself for bounds changes.
        25 -> GroupPageElementFactory.onGroupViewClick(target as Group, value as View)
        26 -> GroupPageElementFactory.onBoundsChanged(target as GroupPageElementFactory, value as Rect)
        // A dialog is shown only when both title and message are non-null; if either is missing,
        // the update is dropped with no dialog, and the branch still returns Unit.
        27 -> {
            val update = value as ChangeNameDialogVM.OnUpdate
            val title = update.title
            if (title != null) {
                val message = update.message
                if (message != null) {
                    val fragment = target as ChangeNameDialogFragment
                    // The dialog is created for the fragment, and the DispatchingFunction1 carries
                    // the title, message and fragment along with it.
                    createMessageDialog(fragment, DispatchingFunction1(title, message, fragment)).k()
                }
            }
            Unit
        }
        28 -> {
            val error = value as Throwable
            // The original Throwable is logged first, because the dialog built below uses generic
            // text and would not carry the error detail.
            Timber.Forest.e(error)
            val viewModel = target as ChangeNameDialogVM
            val dialogEvents = viewModel.dialogEvents
            val context = viewModel.context
            // Title and message come from fixed string resources rather than from the error, so
            // every failure shows the same text.
            val title = context.getString(ResourceIds.string.error_title)
            val message = context.getString(ResourceIds.string.error_message)
            val callback = ChangeNameUpdateCallback(viewModel, 1)
            // Both strings are non-null, so an OnUpdate built here always passes the null checks
            // of mode 27.
            dialogEvents.n(ChangeNameDialogVM.OnUpdate(title, message, callback))
            Unit
        }
        else -> {
            // Every mode not listed above, negative ones included, lands here and requires a
            // NotificationBlocksResponseDto value.
            val dto = (value as NotificationBlocksResponseDto).blocks
            // Each preference field is nullable; the safe call skips a null one while the rest are
            // still updated.
            val fragment = target as NotificationSettingsFragment
            // A preference is checked when its category is not blocked
            fragment.commentsPreference?.F(!dto.commentsBlocked)
            fragment.likesPreference?.F(!dto.likesBlocked)
            fragment.mentionsPreference?.F(!dto.mentionsBlocked)
            fragment.messagesPreference?.F(!dto.messagesBlocked)
            fragment.postsPreference?.F(!dto.postsBlocked)
            fragment.eventsPreference?.F(!dto.eventsBlocked)
            Unit
        }
    }
}
