/*
 * Routes one argument to one of thirty fixed callbacks across the post feature's fragments, view
 * models and widgets, so one class can stand in wherever a one-argument function is expected. The
 * caller picks the target by index when constructing the instance and stores two extra values in
 * that and we. invoke then casts all three to the target's parameter types and returns whatever
 * the target returns. The instance holds only vals, so it keeps no state of its own between calls.
 */
package uk.co.valroro.feature.post.ui.accountfeed

import android.text.Spanned
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.media3.exoplayer.ExoPlayer
import androidx.paging.PagingData
import io.reactivex.Maybe
import io.reactivex.Single
import kotlin.jvm.internal.Ref
import uk.co.valroro.feature.account.domain.Badge
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.comment.domain.CommentsElementsResponse
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.post.domain.CreatePostOptions
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.PostMedia
import uk.co.valroro.feature.post.domain.ShareLink
import uk.co.valroro.feature.post.ui.adapter.HottestLatestButtonAdapter
import uk.co.valroro.feature.post.ui.adapter.PostPagingDataAdapter
import uk.co.valroro.feature.post.ui.adapter.WallItem
import uk.co.valroro.feature.post.ui.addpost.PostOnWallFragment
import uk.co.valroro.feature.post.ui.command.PostCommandViewModel
import uk.co.valroro.feature.post.ui.create.PostOnWallViewModel
import uk.co.valroro.feature.post.ui.details.PostDetailsFragment
import uk.co.valroro.feature.post.ui.details.PostDetailsViewModel
import uk.co.valroro.feature.post.ui.groupfeed.GroupFeedPresenter
import uk.co.valroro.feature.post.ui.groupfeed.GroupFeedViewModel
import uk.co.valroro.feature.post.ui.hashtagfeed.HashtagFeedFragment
import uk.co.valroro.feature.post.ui.home.HomeFragment
import uk.co.valroro.feature.post.ui.scheduledfeed.ScheduledFeedFragment
import uk.co.valroro.feature.post.ui.video.PostVideoPlayerFragment
import uk.co.valroro.feature.post.ui.video.PostVideoPlayerViewModel
import uk.co.valroro.feature.post.ui.video.ShareType
import uk.co.valroro.feature.post.ui.wallfeed.WallFeedViewModel
import uk.co.valroro.feature.post.ui.wallfeed.WallPostPagingSource
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidget
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidgetVM
import uk.co.valroro.feature.upload.domain.UploadFileStatus
import uk.co.valroro.lib.dialog.MessageDialogBuilder
import uk.co.valroro.lib.dialog.TextSwitchDialog
import uk.co.valroro.lib.dialog.ThemedDialog
import uk.co.valroro.lib.pagination.LoadStateAdapterFactory
import uk.co.valroro.lib.pagination.domain.Page
import uk.co.valroro.ui.Snackbars

/*
 * Single-argument function that forwards to one of several two-value callbacks;
 * [i] selects the target, [that] and [we] are the captured values.
 * */
@Suppress("UNCHECKED_CAST")
class DispatchFunction(
    val i: Int,
    val that: Any?,
    val we: Any?
) : Function1<Any?, Any?> {

    /**
     * Casts are checked at runtime. A wrong class throws ClassCastException, and null cast to a
     * non-null type also throws. Only p1 in cases 8 and 21 is cast to a nullable type (Post?,
     * ExoPlayer?). Generic types such as PagingData<Post>, Page<Post>, List<*> and Result<...> are
     * checked only by their raw class, not their element types, which is why unchecked casts are
     * suppressed.
     */
    override fun invoke(p1: Any?): Any? {
        // The index is never range-checked. Every value outside 0..28, negative ones included,
        // falls through to the last branch.
        when (i) {
            0 -> {
                // This is the same call as the lambda in createBadgeDialog. that is the fragment,
                // we is the badge and p1 is the dialog builder, and the call returns Unit.
                return configureBadgeDialog(that as Fragment, we as Badge, p1 as ThemedDialog.Builder)
            }
            1 -> {
                return FriendFeedFragment.onReportDialogBuilt(that as FriendFeedFragment, we as Friend, p1 as MessageDialogBuilder)
            }
            2 -> {
                return FriendFeedFragment.applyHtmlDialog(that as FriendFeedFragment, we as Spanned, p1 as MessageDialogBuilder)
            }
            3 -> {
                // Here the order flips: that holds the paging adapter and we holds the fragment,
                // so whoever builds this index must pass them that way round. Cases 9, 10, 15, 16,
                // 17 and 20 likewise put the owning instance in we.
                return FriendFeedFragment.onPagingDataSubmitted(that as PostPagingDataAdapter, we as FriendFeedFragment, p1 as PagingData<Post>)
            }
            4 -> {
                return FriendFeedViewModel.onConfigurationLoaded(that as FriendFeedViewModel, we as Friend, p1 as Configuration)
            }
            5 -> {
                return PostOnWallFragment.buildOptionsDialog(that as PostOnWallFragment, we as List<*>, p1 as TextSwitchDialog.Builder)
            }
            6 -> {
                return PostOnWallFragment.buildLeaveDialog(that as PostOnWallFragment, we as PostOnWallViewModel.State, p1 as MessageDialogBuilder)
            }
            7 -> {
                // p1 must be a non-null Boolean. The returned object is whatever the target
                // builds, exposed here only as Any?.
                return PostCommandViewModel.muteNotificationSingle(that as PostCommandViewModel, we as String, p1 as Boolean)
            }
            8 -> {
                return PostOnWallViewModel.stateWithPost(that as PostOnWallViewModel, we as PostOnWallViewModel.State, p1 as Post?)
            }
            9 -> {
                // The Pair is checked only as a Pair. Its component types are left for the target
                // to cast.
                return PostOnWallViewModel.flatMapAccountPage(that as Single<*>, we as PostOnWallViewModel, p1 as Pair<*, *>)
            }
            10 -> {
                return PostOnWallViewModel.groupSingle(that as Maybe<*>, we as PostOnWallViewModel, p1 as PostOnWallViewModel.State)
            }
            11 -> {
                return PostOnWallViewModel.createAfterUpload(that as PostOnWallViewModel, we as CreatePostOptions, p1 as UploadFileStatus.Batch)
            }
            12 -> {
                return PostDetailsFragment.onPostResult(that as PostDetailsFragment, we as WallWidgetVM, p1 as Result<Post?>)
            }
            13 -> {
                return PostDetailsViewModel.buildUiReadyListSingleFor(that as PostDetailsViewModel, we as CommentsElementsResponse, p1 as Configuration)
            }
            14 -> {
                return PostDetailsViewModel.handleCommentsResponse(that as PostDetailsViewModel, we as String, p1 as CommentsElementsResponse)
            }
            15 -> {
                return GroupFeedPresenter.applyHottestLatestResult(that as HottestLatestButtonAdapter, we as GroupFeedPresenter, p1 as Result<String>)
            }
            16 -> {
                return GroupFeedViewModel.handleListResult(that as String, we as GroupFeedViewModel, p1 as List<String>)
            }
            17 -> {
                return HashtagFeedFragment.onPagingDataSubmitted(that as PostPagingDataAdapter, we as HashtagFeedFragment, p1 as PagingData<Post>)
            }
            18 -> {
                // we is checked only as being some Function1. Its parameter and result types are
                // not verified here.
                return HomeFragment.setupLoadStateAdapters(that as HomeFragment, we as Function1<*, *>, p1 as LoadStateAdapterFactory)
            }
            19 -> {
                return HomeFragment.onCommandResult(that as HomeFragment, we as Snackbars, p1 as Result<Unit>)
            }
            20 -> {
                return ScheduledFeedFragment.onPagingDataSubmitted(that as PostPagingDataAdapter, we as ScheduledFeedFragment, p1 as PagingData<Post>)
            }
            21 -> {
                return PostVideoPlayerFragment.applyPlaybackState(that as PostVideoPlayerFragment, we as PostVideoPlayerViewModel.PlaybackState, p1 as ExoPlayer?)
            }
            22 -> {
                // Ref.ObjectRef is a mutable holder with a public element field. The target can
                // read or replace the element, and the caller sees the change after the call.
                return PostVideoPlayerFragment.onPostResult(that as PostVideoPlayerFragment, we as Ref.ObjectRef<Post>, p1 as Result<Post?>)
            }
            23 -> {
                return PostVideoPlayerFragment.buildConfirmDialog(that as PostVideoPlayerFragment, we as Function0<Unit>, p1 as MessageDialogBuilder)
            }
            24 -> {
                return PostVideoPlayerViewModel.chooseFeedSource(that as PostVideoPlayerViewModel, we as String, p1 as Post)
            }
            25 -> {
                return PostVideoPlayerViewModel.updatePostState(that as PostVideoPlayerViewModel, we as PostVideoPlayerViewModel.PostState, p1 as Post)
            }
            26 -> {
                return PostVideoPlayerViewModel.shareMaybe(that as PostVideoPlayerViewModel, we as ShareType, p1 as ShareLink)
            }
            27 -> {
                return WallFeedViewModel.onPageLoaded(that as WallFeedViewModel, we as MutableLiveData<Post>, p1 as Page<Post>)
            }
            28 -> {
                // Neither value here is an instance of WallPostPagingSource. The factory and the
                // live data are passed straight through with the page.
                return WallPostPagingSource.mapPage(that as WallItem.Factory, we as MutableLiveData<PostMedia>, p1 as Page<PostMedia>)
            }
            else -> {
                // Index 29 ends here, and so does every unmatched index. A stray index therefore
                // surfaces only as a failed cast of that to WallWidget, unless that really is a
                // WallWidget.
                return WallWidget.onMediaSelected(that as WallWidget, we as Post, p1 as PostMedia)
            }
        }
    }
}
