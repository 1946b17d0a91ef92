/*
 * Lets one Function1 class stand in for twenty-one different single-argument callbacks. Each
 * instance captures four values when built. Later, invoke casts those values and its one argument
 * to the types that the case selected by switchId expects, hands them to a static helper and
 * returns that helper's result. The argument is always the last parameter given to the helper. The
 * constructor call and the later invoke must agree on slot types, because nothing checks them
 * until invoke runs its casts.
 */
package R

import android.content.res.Resources
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.session.MediaBrowser
import com.google.gson.JsonObject
import com.pubnub.api.PubNub
import com.pubnub.internal.endpoints.files.SendFileEndpoint
import com.pubnub.internal.endpoints.files.UploadFileEndpoint
import com.pubnub.internal.models.server.files.FileUploadRequestDetails
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.completable.CompletablePeek
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.SendRequestError
import uk.co.valroro.feature.account.ui.deleteaccount.DeletePageDialogs
import uk.co.valroro.feature.account.ui.onboarding.SetupAccountViewModel
import uk.co.valroro.feature.bookmark.data.BookmarkListDto
import uk.co.valroro.feature.bookmark.data.GetBookmarks
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.Startup
import uk.co.valroro.feature.folder.data.ArchiveItem
import uk.co.valroro.feature.folder.data.ArchiveItemDownloader
import uk.co.valroro.feature.folder.data.ArchiveRepository
import uk.co.valroro.feature.folder.data.FolderDtoResponse
import uk.co.valroro.feature.folder.data.FoldersDtoResponse
import uk.co.valroro.feature.folder.data.GetFolderMediaItems
import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.folder.ui.player.MediaBrowserController
import uk.co.valroro.feature.licenses.ui.DependenciesAdapter
import uk.co.valroro.feature.licenses.ui.DisclosureAdapter
import uk.co.valroro.feature.licenses.ui.LicensesListFragment
import uk.co.valroro.feature.livestream.ui.LiveStreamNavigation
import uk.co.valroro.feature.member.ui.follower.FriendRequestDialog
import uk.co.valroro.feature.message.data.ConversationsRepository
import uk.co.valroro.feature.message.data.CreateMessageResponseDto
import uk.co.valroro.feature.paywall.data.GetPaywallNetwork
import uk.co.valroro.feature.paywall.data.OwnedProductsDto
import uk.co.valroro.feature.paywall.data.PaywallDto
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.post.data.PostDto
import uk.co.valroro.feature.post.domain.PostsRepository
import uk.co.valroro.feature.post.ui.hashtagfeed.HashtagFeedFragment
import uk.co.valroro.feature.post.ui.wallfeed.FollowUnfollowButton
import uk.co.valroro.feature.search.data.NetworkSearchFolders
import uk.co.valroro.feature.search.data.SearchFoldersDto
import uk.co.valroro.lib.billingclient.BillingClientRx
import uk.co.valroro.lib.dialog.MessageDialogBuilder
import uk.co.valroro.lib.dialog.ReportDialog
import uk.co.valroro.lib.dialog.ThemedDialog
import uk.co.valroro.lib.pubnub.PubNubClientImpl
import uk.co.valroro.lib.pubnub.SubscribeToChannelCallback
import uk.co.valroro.ui.Snackbars

// Holds four captured values and forwards them, plus the invoke argument, to the call chosen by switchId.
class SwitchFunction1 : Function1<Any?, Any?> {
    /**
     * Selects the branch in invoke. Values 0 through 19 match explicit cases, and every other
     * value, including the 20 set by the PubNub constructor, falls to the else branch.
     */
    val switchId: Int
    /**
     * The four slots are untyped and each case casts them to its own types, so the same slot holds
     * a repository in one case and a String or Single in another.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(pubNub: PubNub, disposables: ArrayList<*>, topics: List<*>, listener: SubscribeToChannelCallback) {
        // 20 has no explicit case, so invocations of an instance built here always reach the else
        // branch, whose casts read the slots exactly as assigned below.
        switchId = 20
        first = pubNub
        third = topics
        // The listener goes into second and the topics into third, the reverse of the parameter
        // order; the else branch reads them back in this same layout.
        second = listener
        fourth = disposables
    }

    /**
     * Callers pick switchId and fill the slots in the order the matching case casts them. A wrong
     * type or a null in a slot that the case casts is only detected when invoke runs, where the
     * cast throws.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, switchId: Int) {
        this.switchId = switchId
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Only the chosen branch is evaluated, so casts for other cases never run. Each call re-reads
     * the captured slots, so one instance can be invoked repeatedly with the same captures.
     */
    override fun invoke(obj: Any?): Any? {
        return when (switchId) {
            0 -> {
                val paywall = obj as Paywall
                // Case 0 expects a Paywall as the argument, with the captured list and
                // Configuration passed ahead of it.
                GetBookmarks.loadOwnedProducts(first as GetBookmarks, second as BookmarkListDto, third as List<*>, fourth as Configuration, paywall)
            }
            1 -> {
                val dto = obj as CreateMessageResponseDto
                // Both Ref.ObjectRef captures are passed as the holders themselves, so the helper
                // can read or replace their contents, and any caller sharing those refs sees the
                // change.
                ConversationsRepository.createMessageAction(first as ConversationsRepository, second as Ref.ObjectRef<*>, third as Ref.ObjectRef<*>, fourth as String, dto)
            }
            2 -> {
                // The bytes travel in the fourth slot and are cast before the argument, so a wrong
                // slot type fails ahead of the argument cast.
                val bytes = fourth as ByteArray
                val details = obj as FileUploadRequestDetails
                SendFileEndpoint.a(first as AtomicReference<*>, second as UploadFileEndpoint.Factory, third as SendFileEndpoint, bytes, details)
            }
            3 -> {
                val builder = obj as MessageDialogBuilder
                // The fourth slot carries a Function0 that this code passes on without calling;
                // the argument is the dialog builder.
                DeletePageDialogs.buildConfirmDialog(first as String, second as Fragment, third as DeletePageDialogs, fourth as Function0<*>, builder)
            }
            4 -> {
                val completable = fourth as CompletablePeek
                val account = obj as Account
                // The captured CompletablePeek is handed on unchanged, and the Account arrives as
                // the argument.
                SetupAccountViewModel.createProfileUpdateFlow(first as SetupAccountViewModel, second as JsonObject, third as String, completable, account)
            }
            5 -> {
                val body = obj as ResponseBody
                ArchiveItemDownloader.downloadBody(first as ArchiveItemDownloader, second as File, third as ArchiveItem, fourth as Asset, body)
            }
            6 -> {
                val dto = obj as OwnedProductsDto
                // Cases 6, 7, 8 and 18 share Paywall, OwnedProductsDto and
                // Configuration.Navigation values but put them in different slots. Here the
                // navigation is captured and the OwnedProductsDto is the argument, while case 7
                // captures the OwnedProductsDto and takes the navigation as its argument.
                ArchiveRepository.folderMaybeByProducts(first as FolderDtoResponse, second as ArchiveRepository, third as Paywall, fourth as Configuration.Navigation, dto)
            }
            7 -> {
                val navigation = obj as Configuration.Navigation
                // The first slot holds a Single that is passed through. The repository sits in
                // second, unlike case 8, where it is first.
                ArchiveRepository.landingSingleWithProducts(first as Single<*>, second as ArchiveRepository, third as Paywall, fourth as OwnedProductsDto, navigation)
            }
            8 -> {
                val response = obj as FoldersDtoResponse
                ArchiveRepository.folderPageFromDto(first as ArchiveRepository, second as Paywall, third as OwnedProductsDto, fourth as Configuration.Navigation, response)
            }
            9 -> {
                val response = obj as FolderDtoResponse
                GetFolderMediaItems.loadFolderTracks(first as GetFolderMediaItems, second as String, third as Paywall, fourth as OwnedProductsDto, response)
            }
            10 -> {
                val browser = obj as MediaBrowser
                // Two String slots, second and fourth, are passed in that order, so swapping them
                // when building the instance would not be caught by any cast.
                MediaBrowserController.onBrowserConnected(first as MediaBrowserController, second as String, third as Bundle, fourth as String, browser)
            }
            11 -> {
                val snackbars = fourth as Snackbars
                val result = obj as Result<*>
                val disclosureAdapter = first as DisclosureAdapter
                val dependenciesAdapter = third as DependenciesAdapter
                // The Result cast checks only that the argument is a Result; the type it contains
                // is not checked here.
                LicensesListFragment.onLicensesResult(disclosureAdapter, second as LicensesListFragment, dependenciesAdapter, snackbars, result)
            }
            12 -> {
                val builder = obj as MessageDialogBuilder
                // Two String slots, third and fourth, sit next to each other, so only the caller
                // keeps their order right.
                LiveStreamNavigation.buildRecordDialog(first as Resources, second as LiveStreamNavigation, third as String, fourth as String, builder)
            }
            13 -> {
                val builder = obj as MessageDialogBuilder
                FriendRequestDialog.buildRequestDialog(first as FriendRequestDialog, second as SendRequestError.Code, third as Fragment, fourth as Function0<*>, builder)
            }
            14 -> {
                val list = obj as List<*>
                // Two lists reach the helper: the captured one in the third slot and the argument
                // last. Neither has its element type checked here, because both casts are to
                // List<*>.
                GetPaywallNetwork.buildPaywall(first as GetPaywallNetwork, second as PaywallDto, third as List<*>, fourth as Startup, list)
            }
            15 -> {
                val list = obj as List<*>
                // Takes the same PaywallDto and Startup as case 14, but in the third and fourth
                // slots, with the BillingClientRx in second.
                GetPaywallNetwork.loadPurchases(first as GetPaywallNetwork, second as BillingClientRx, third as PaywallDto, fourth as Startup, list)
            }
            16 -> {
                val dto = obj as PostDto
                // Two PostDto values reach the helper: the captured one in the third slot and the
                // argument last.
                PostsRepository.buildPostWithDto(first as Single<*>, second as PostsRepository, third as PostDto, fourth as Paywall, dto)
            }
            17 -> {
                val builder = obj as MessageDialogBuilder
                HashtagFeedFragment.configureHashtagMenu(first as HashtagFeedFragment, second as FollowUnfollowButton, third as MenuItem, fourth as String, builder)
            }
            18 -> {
                val navigation = obj as Configuration.Navigation
                NetworkSearchFolders.buildFolderPage(first as SearchFoldersDto, second as NetworkSearchFolders, third as Paywall, fourth as OwnedProductsDto, navigation)
            }
            19 -> {
                val group = obj as ViewGroup
                // The fourth slot must be a two-argument function; only its arity is checked, not
                // its parameter types.
                ReportDialog.buildReportDialog(first as CharSequence, second as String, third as ThemedDialog.Builder, fourth as Function2<*, *, *>, group)
            }
            else -> {
                // Catches the 20 from the PubNub constructor and any id not listed above. The slot
                // layout read here is the one that constructor writes.
                val disposables = fourth as ArrayList<*>
                val disposable = obj as Disposable
                val listener = second as SubscribeToChannelCallback
                PubNubClientImpl.subscribeWithListenerFrom(first as PubNub, third as List<*>, listener, disposables, disposable)
            }
        }
    }
}
