/*
 * Routes one callback argument to one of many static handlers, chosen by an integer case, and
 * passes along three values captured when the dispatcher was built. A caller builds a
 * CallbackDispatcher with the captured values and a case number, then hands it anywhere a
 * Function1 is expected. Each invoke call casts the captured fields and the incoming argument to
 * the parameter types of that case's handler. The fields never change, so one instance can be
 * invoked repeatedly with the same context. A case number and values whose types don't match that
 * handler fail only at invoke time, with a cast exception.
 */
package uk.co.valroro.feature.folder.data

import android.app.Activity
import android.text.SpannableStringBuilder
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.media3.session.MediaBrowser

import io.reactivex.Single

import java.lang.ref.WeakReference

import kotlin.Pair
import kotlin.Result
import kotlin.Unit
import kotlin.jvm.internal.Ref

import uk.co.valroro.disciple.core.kernel.list.EndlessListManager
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.comment.domain.CommentsElementsResponse
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.folder.ui.main.FolderFeedPresenter
import uk.co.valroro.feature.folder.ui.main.UiAsset
import uk.co.valroro.feature.folder.ui.main.UiAssetsSource
import uk.co.valroro.feature.folder.ui.player.MediaBrowserController
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.livestream.domain.Livestream
import uk.co.valroro.feature.livestream.ui.viewmodel.HostStream
import uk.co.valroro.feature.lms.data.CompleteLesson
import uk.co.valroro.feature.lms.data.GetCourse
import uk.co.valroro.feature.lms.data.ToggleLessonCompletion
import uk.co.valroro.feature.lms.domain.Course
import uk.co.valroro.feature.lms.domain.Lesson
import uk.co.valroro.feature.media.VideoPlayerViewHolder
import uk.co.valroro.feature.menu.ui.MenuAdapter
import uk.co.valroro.feature.menu.ui.MenuFragment
import uk.co.valroro.feature.menu.ui.MenuViewModel
import uk.co.valroro.feature.music.data.MusicAlbum
import uk.co.valroro.feature.music.data.MusicAlbumType
import uk.co.valroro.feature.music.data.MusicProvider
import uk.co.valroro.feature.music.data.MusicRepository
import uk.co.valroro.feature.music.ui.MusicProviderManager
import uk.co.valroro.feature.paywall.data.OwnedProductsDto
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.paywall.ui.PaywallFragment
import uk.co.valroro.feature.paywall.ui.PaywallUIEntity
import uk.co.valroro.feature.paywall.ui.PaywallViewModel
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.ui.accountfeed.AccountFeedFragment
import uk.co.valroro.feature.post.ui.adapter.PostListDataAdapter
import uk.co.valroro.feature.post.ui.adapter.PostPagingDataAdapter
import uk.co.valroro.feature.post.ui.addpost.PostOnWallFragment
import uk.co.valroro.feature.post.ui.command.PostCommandViewModel
import uk.co.valroro.feature.post.ui.create.PostOnWallViewModel
import uk.co.valroro.feature.post.ui.details.PostDetailsViewModel
import uk.co.valroro.feature.post.ui.groupfeed.GroupFeedViewModel
import uk.co.valroro.lib.dialog.MessageDialogBuilder
import uk.co.valroro.lib.dialog.TextSwitch
import uk.co.valroro.lib.pagination.domain.Page
import uk.co.valroro.ui.Snackbars

// Forwards a single-argument callback, together with three captured values, to the handler selected by caseIndex.
class CallbackDispatcher(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val caseIndex: Int,
) : Function1<Any?, Any?> {

    // The paywall passed third is kept as the second value, the second argument as the third.
    constructor(first: Any?, third: Any?, second: Paywall?, caseIndex: Int) : this(first, second, third, caseIndex)

    /**
     * Returns whatever the selected handler returns, so the result type depends on caseIndex; in
     * every branch the argument o becomes the handler's last parameter.
     */
    override fun invoke(o: Any?): Any? {
        // Each branch fixes which captured field fills which handler position, and the order
        // varies: some pass first, second, third in turn, others swap second and third, and a few
        // pass first as data rather than as the owning object.
        when (caseIndex) {
            // Example: CallbackDispatcher(repo, paywall, owned, 0) invoked with an
            // AssetsDtoResponse calls ArchiveRepository.assetPageFromDto(repo, paywall, owned,
            // response).
            0 -> return ArchiveRepository.assetPageFromDto(first as ArchiveRepository, second as Paywall, third as OwnedProductsDto, o as AssetsDtoResponse)
            // Here third comes before second: CallbackDispatcher(repo, folderDto, paywall, 1) uses
            // the Paywall-typed constructor, which stores second = paywall and third = folderDto,
            // so this call receives (repo, folderDto, paywall, navigation).
            1 -> return ArchiveRepository.folderMaybeForNavigation(first as ArchiveRepository, third as FolderDtoResponse, second as Paywall, o as Configuration.Navigation)
            2 -> return GetFolderMediaItems.loadFolder(first as GetFolderMediaItems, third as String, second as Paywall, o as OwnedProductsDto)
            3 -> return GetFolderMediaItems.loadAllAssetPages(first as GetFolderMediaItems, second as Paywall, third as OwnedProductsDto, o as AssetsDtoResponse)
            4 -> return FolderFeedPresenter.showAssetDialog(first as UiAsset, second as Fragment, third as FolderFeedPresenter, o as MessageDialogBuilder)
            // third is cast to a nullable String, so a null third value reaches the handler
            // instead of failing the cast.
            5 -> return UiAssetsSource.bridgePageResult(first as Page<*>, second as UiAssetsSource, third as String?, o as DownloadTasksSnapshot)
            6 -> return MediaBrowserController.onMediaItemsLoaded(first as MediaBrowserController, second as MediaBrowser, third as String, o as List<*>)
            7 -> return HostStream.handleLivestream(first as HostStream, second as String, third as String, o as Livestream)
            8 -> return CompleteLesson.completeFetchedLesson(first as CompleteLesson, second as String, third as String, o as Lesson)
            9 -> return GetCourse.resolvePurchase(first as Course.PremiumStatus.InAppPurchase, second as Course, third as GetCourse, o as OwnedProductsDto)
            10 -> return ToggleLessonCompletion.toggleCompletion(first as ToggleLessonCompletion, second as String, third as String, o as Lesson)
            // third is a callback taking Any, forwarded to the handler together with the Throwable
            // that arrived as o.
            11 -> return VideoPlayerViewHolder.onPlaybackError(first as VideoPlayerViewHolder, second as String, third as kotlin.jvm.functions.Function1<Any, Unit>, o as Throwable)
            12 -> return MenuFragment.renderState(first as MenuFragment, second as MenuAdapter, third as Snackbars, o as MenuViewModel.State)
            13 -> return MusicRepository.fetchAlbums(first as MusicRepository, second as MusicAlbumType, third as EndlessListManager, o as Paywall)
            14 -> return MusicProviderManager.openAlbumWithProvider(first as MusicProviderManager, second as FragmentManager, third as MusicAlbum?, o as MusicProvider)
            // second and third are Ref.ObjectRef holders, so any change the handler makes to their
            // element is seen by everything holding the same Ref; o is a kotlin Result carrying
            // either a value or a failure.
            15 -> return PaywallFragment.onPurchaseResult(first as PaywallFragment, second as Ref.ObjectRef<Boolean?>, third as Ref.ObjectRef<String?>, o as Result<*>)
            16 -> return PaywallFragment.onPaymentLockDialogBuild(first as PaywallFragment, second as SpannableStringBuilder?, third as SpannableStringBuilder?, o as MessageDialogBuilder)
            17 -> return PaywallFragment.onMessageDialogBuild(first as PaywallFragment, second as String, third as String, o as MessageDialogBuilder)
            18 -> return PaywallViewModel.startPurchaseEntry(first as PaywallViewModel, second as Activity, third as Paywall.Plan, o as PaywallUIEntity)
            19 -> return PaywallViewModel.onPurchaseFailed(first as Paywall.Plan, second as WeakReference<Activity>?, third as PaywallViewModel, o as Throwable)
            // Here the Paywall.Plan is the first captured value and the view model the third, and
            // the Activity comes through a WeakReference that may itself be null.
            20 -> return AccountFeedFragment.onPostListChanged(first as PostListDataAdapter, second as AccountFeedFragment, third as PostPagingDataAdapter, o as List<Post?>)
            21 -> return PostOnWallFragment.onConfirmDialogBuild(first as Ref.ObjectRef<*>, second as String, third as PostOnWallFragment, o as MessageDialogBuilder)
            // o is cast to a nullable Int, so a null argument reaches the handler, and third may
            // also be null.
            22 -> return PostCommandViewModel.pinDaysSingleFor(first as PostCommandViewModel, second as String, third as Post?, o as Int?)
            // Unlike case 22, o here must be a non-null Post, while the nullable Single comes from
            // the captured third value.
            23 -> return PostCommandViewModel.pinSingleFor(first as PostCommandViewModel, second as String, third as Single<*>?, o as Post)
            24 -> return PostOnWallViewModel.cogwheelOptions(first as PostOnWallViewModel, second as TextSwitch.Group, third as Group?, o as Paywall)
            25 -> return PostOnWallViewModel.buildStateWithConfig(first as PostOnWallViewModel, second as Account, third as Page<Post>?, o as Configuration)
            26 -> return PostDetailsViewModel.updateCommentsList(first as PostDetailsViewModel, second as String, third as String, o as CommentsElementsResponse)
            // Cases 26 and 27 both call PostDetailsViewModel but take the comments response from
            // different places: in 26 it arrives as o, in 27 it is captured as third and the
            // Account arrives as o.
            27 -> return PostDetailsViewModel.createUiReadyList(first as PostDetailsViewModel, second as Configuration, third as CommentsElementsResponse, o as Account)
            // o is cast only to Pair with unchecked element types. Any caseIndex outside 0 to 28
            // matches no numbered branch and falls to the else branch below.
            28 -> return GroupFeedViewModel.onConfigAndAccountLoaded(first as GroupFeedViewModel, second as Page<Post>?, third as MutableLiveData<*>?, o as Pair<*, *>)
            else -> return GroupFeedViewModel.onGroupPageLoaded(first as GroupFeedViewModel, second as MutableLiveData<*>?, third as Group?, o as Page<*>)
        }
    }
}
