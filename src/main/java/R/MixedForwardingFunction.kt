/*
 * Uses the same deferred-call pattern with three captured values: construction fixes firstArg to
 * thirdArg and an id, and invoke casts them together with its argument and forwards them to the
 * target chosen by id, returning whatever that target returns. Most branches pass the three values
 * in field order followed by p1, but the order is chosen per branch, and one branch runs its
 * logout steps inline instead of forwarding. All state lives in the read-only fields, so repeated
 * invocations reuse the same captured objects.
 */
package R

import android.content.DialogInterface
import android.content.SharedPreferences
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.pubnub.internal.endpoints.files.PublishFileMessageEndpoint
import com.pubnub.internal.endpoints.files.SendFileEndpoint
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import uk.co.valroro.application.ClearAppDataAndLogout
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.onboarding.UpgradeStrategy
import uk.co.valroro.feature.account.ui.deleteaccount.DeletePageDialogs
import uk.co.valroro.feature.account.ui.email.EmailConfirmationFragment
import uk.co.valroro.feature.account.ui.onboarding.SetupAccountFragment
import uk.co.valroro.feature.account.ui.onboarding.SetupAccountViewModel
import uk.co.valroro.feature.account.ui.register.RegisterViewModel
import uk.co.valroro.feature.account.ui.startup.ForceUpgradeDialogFactory
import uk.co.valroro.feature.account.ui.startup.StartupViewModel
import uk.co.valroro.feature.account.ui.welcome.observePlayerLifecycle
import uk.co.valroro.feature.article.ui.comments.ArticleCommentsViewModel
import uk.co.valroro.feature.bookmark.data.BookmarkListDto
import uk.co.valroro.feature.bookmark.data.GetBookmarks
import uk.co.valroro.feature.bookmark.domain.BookmarkGetParams
import uk.co.valroro.feature.comment.domain.CommentEntityId
import uk.co.valroro.feature.comment.domain.CommentsElementsResponse
import uk.co.valroro.feature.comment.domain.CreateCommentRequest
import uk.co.valroro.feature.comment.ui.CommentInputSnapshot
import uk.co.valroro.feature.comment.ui.CommentsViewModel
import uk.co.valroro.feature.comment.ui.sticker.StickerPageAdapter
import uk.co.valroro.feature.comment.ui.sticker.StickerPageWidget
import uk.co.valroro.feature.configuration.domain.BundledConfiguration
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.deeplink.DeepLinkExecutorImpl
import uk.co.valroro.feature.deeplink.DeepLinkNavigation
import uk.co.valroro.feature.deeplink.NavigationHandler
import uk.co.valroro.feature.event.data.EventResponseDto
import uk.co.valroro.feature.event.data.EventsDto
import uk.co.valroro.feature.event.data.NetworkGetEvent
import uk.co.valroro.feature.event.data.NetworkGetEvents
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.event.domain.EventDirection
import uk.co.valroro.feature.event.domain.EventRsvp
import uk.co.valroro.feature.event.ui.EventsViewModel
import uk.co.valroro.feature.folder.data.ArchiveItem
import uk.co.valroro.feature.folder.data.ArchiveItemDownloader
import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.livestream.data.LiveStreamResponseDto
import uk.co.valroro.feature.livestream.domain.FetchLiveStreamUrl
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.preview.domain.GetLinkPreview
import uk.co.valroro.lib.dialog.MessageDialogBuilder
import uk.co.valroro.lib.pubnub.PubNubClient
import uk.co.valroro.ui.Snackbars

/**
 * firstArg to thirdArg must match the types the chosen id casts them to; nothing is checked until
 * invoke, where a mismatch throws ClassCastException.
 */
class MixedForwardingFunction(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val id: Int
) : Function1<Any?, Any?> {
    /**
     * p1 is not always the last argument: branch 20 passes it second, and branch 6 does not read
     * it.
     */
    override fun invoke(
        p1: Any?
    ): Any? {
        // Ids 0 to 28 each have their own branch; any other id, such as 29 or -1, reaches
        // onDownloadError, which requires an ArchiveItem, an Asset, an ArchiveItemDownloader and a
        // Throwable argument.
        return when (this.id) {
            // Array<String?> and List<*> casts check only the array or list class, not the element
            // types inside.
            0 -> GetBookmarks.onBookmarksLoaded((firstArg as GetBookmarks),
                (secondArg as BookmarkGetParams),
                (thirdArg as Array<String?>),
                (p1 as List<*>)
            )
            1 -> GetBookmarks.mapBookmarksForConfiguration((firstArg as GetBookmarks),
                (secondArg as BookmarkListDto),
                (thirdArg as List<Long>),
                (p1 as Configuration)
            )
            // In branch 2 the LiveStreamResponseDto arrives as p1 alongside a captured Single,
            // while in branch 3 the response is captured and an Account arrives as p1; both
            // capture the FetchLiveStreamUrl and a String.
            2 -> FetchLiveStreamUrl.onLiveStreamLoaded((firstArg as Single<*>),
                (secondArg as FetchLiveStreamUrl),
                (thirdArg as String),
                (p1 as LiveStreamResponseDto)
            )
            3 -> FetchLiveStreamUrl.onAccountLoaded((firstArg as LiveStreamResponseDto),
                (secondArg as FetchLiveStreamUrl),
                (thirdArg as String),
                (p1 as Account)
            )
            // p1 is cast to Unit only to check its type before the three captured values go to c.
            4 -> SendFileEndpoint.c((firstArg as AtomicReference<*>),
                (secondArg as PublishFileMessageEndpoint.Factory
                ),
                (thirdArg as SendFileEndpoint),
                (p1 as Unit)
            )
            5 -> GetLinkPreview.onPresence((firstArg as Observable<*>),
                (secondArg as GetLinkPreview),
                (thirdArg as String),
                (p1 as PubNubClient.Event.Presence)
            )
            // This is the only branch with inline logic; it ignores p1 and runs its steps in a
            // fixed order.
            6 -> {
                // A weak reference does not keep the handler alive; get() yields null once it has
                // been collected, and onLoggedOut is then skipped while the remaining steps still
                // run.
                val reference = firstArg as WeakReference<NavigationHandler>
                reference.get()?.onLoggedOut()
                (secondArg as Function0<Unit>).invoke()
                // Clearing after the callback means a second invocation of this instance finds no
                // handler, so onLoggedOut runs at most once through it. The next line disposes the
                // stored logout subscription, and because a null logoutDisposable cannot be cast
                // to Disposable, it must be set before this branch runs.
                reference.clear()
                ((thirdArg as ClearAppDataAndLogout).logoutDisposable as Disposable).dispose()
                // The block's value is what invoke returns, so this branch yields Unit.
                Unit
            }
            7 -> DeletePageDialogs.onProgressDismiss((firstArg as Ref.ObjectRef<*>),
                (secondArg as Ref.ObjectRef<*>),
                (thirdArg as Function0<Unit>),
                (p1 as DialogInterface)
            )
            8 -> EmailConfirmationFragment.onConfirmationResult((firstArg as ProgressBar),
                (secondArg as TextView),
                (thirdArg as EmailConfirmationFragment),
                (p1 as Result<*>)
            )
            9 -> SetupAccountFragment.configureMessageDialog((firstArg as CharSequence),
                (secondArg as CharSequence),
                (thirdArg as SetupAccountFragment),
                (p1 as MessageDialogBuilder)
            )
            10 -> SetupAccountViewModel.onAccountLoaded((firstArg as String),
                (secondArg as SetupAccountViewModel),
                (thirdArg as Completable),
                (p1 as Account)
            )
            11 -> RegisterViewModel.onAccountLoaded((firstArg as RegisterViewModel),
                (secondArg as String),
                (thirdArg as String),
                (p1 as Account)
            )
            // This is the only nullable cast in the dispatcher: a null secondArg is accepted here,
            // while null in any non-null cast throws before the target is called.
            12 -> ForceUpgradeDialogFactory.misconfiguredDialogInit((firstArg as ForceUpgradeDialogFactory),
                (secondArg as UpgradeStrategy.Misconfigured?),
                (thirdArg as Function0<Unit>),
                (p1 as MessageDialogBuilder)
            )
            13 -> StartupViewModel.onUpgradeStrategy((firstArg as StartupViewModel),
                (secondArg as Configuration),
                (thirdArg as BundledConfiguration),
                (p1 as UpgradeStrategy)
            )
            // observePlayerLifecycle is called without a class qualifier, with the
            // DisposableEffectScope as p1.
            14 -> observePlayerLifecycle((firstArg as LifecycleOwner),
                (secondArg as ExoPlayer),
                (thirdArg as Function0<Unit>),
                (p1 as DisposableEffectScope)
            )
            15 -> ArticleCommentsViewModel.onAccountLoaded((firstArg as ArticleCommentsViewModel),
                (secondArg as Configuration),
                (thirdArg as CommentsElementsResponse),
                (p1 as Account)
            )
            16 -> CommentsViewModel.onCreateCommentRequest((firstArg as CommentsViewModel),
                (secondArg as CommentEntityId),
                (thirdArg as CommentInputSnapshot),
                (p1 as CreateCommentRequest)
            )
            // Result<*> checks only that p1 is a Result; whether it holds a value or a failure is
            // left to the target.
            17 -> StickerPageWidget.onStickersResult((firstArg as Snackbars),
                (secondArg as StickerPageAdapter),
                (thirdArg as StickerPageWidget),
                (p1 as Result<*>)
            )
            18 -> DeepLinkExecutorImpl.onAccountLoaded((firstArg as DeepLinkNavigation),
                (secondArg as String),
                (thirdArg as String),
                (p1 as Account)
            )
            19 -> NetworkGetEvent.onPaywallLoaded((firstArg as NetworkGetEvent),
                (secondArg as String),
                (thirdArg as Single<*>),
                (p1 as Paywall)
            )
            // Here p1, a Set, is passed second, between the captured response and NetworkGetEvent,
            // so the call order does not follow the field order.
            20 -> NetworkGetEvent.mapEvent((firstArg as EventResponseDto),
                (p1 as Set<*>),
                (secondArg as NetworkGetEvent),
                (thirdArg as Paywall)
            )
            // Branches 19, 21 and 23 each capture a Single (third in 19, first in 21 and 23) and
            // pass it through unchanged. Branches 19 and 23 receive a Paywall as p1, while 21 has
            // the Paywall captured and receives an EventResponseDto.
            21 -> NetworkGetEvent.onEventResponse((firstArg as Single<*>),
                (secondArg as NetworkGetEvent),
                (thirdArg as Paywall),
                (p1 as EventResponseDto)
            )
            22 -> NetworkGetEvents.mapEvents((firstArg as NetworkGetEvents),
                (secondArg as EventDirection),
                (thirdArg as Paywall),
                (p1 as EventsDto)
            )
            23 -> NetworkGetEvents.onPaywallLoaded((firstArg as Single<*>),
                (secondArg as NetworkGetEvents),
                (thirdArg as EventDirection),
                (p1 as Paywall)
            )
            24 -> EventsViewModel.onEventDataLoaded((firstArg as String),
                (secondArg as String),
                (thirdArg as EventsViewModel),
                (p1 as Triple<*, *, *>)
            )
            // The captured Event and EventRsvp travel with the Throwable argument to onRsvpError,
            // so the target gets both the failure and the item it concerns.
            25 -> EventsViewModel.onRsvpError((firstArg as Event),
                (secondArg as EventRsvp),
                (thirdArg as EventsViewModel),
                (p1 as Throwable)
            )
            // Branches 26 and 27 both take SharedPreferences as p1 and a captured list first; 26
            // also captures an ArchiveItem, and 27 a String in third place.
            26 -> ArchiveItemDownloader.updateArchiveItemPreferences((firstArg as List<*>),
                (secondArg as ArchiveItem),
                (thirdArg as ArchiveItemDownloader),
                (p1 as SharedPreferences)
            )
            27 -> ArchiveItemDownloader.updatePathPreferences((firstArg as List<*>),
                (secondArg as ArchiveItemDownloader),
                (thirdArg as String),
                (p1 as SharedPreferences)
            )
            // Here p1 is a String and the captured asset must be the Asset.Document subtype,
            // whereas the fallback branch accepts any Asset.
            28 -> ArchiveItemDownloader.handleDocument((firstArg as Asset.Document),
                (secondArg as ArchiveItemDownloader),
                (thirdArg as ArchiveItem),
                (p1 as String)
            )
            else -> ArchiveItemDownloader.onDownloadError((firstArg as ArchiveItem),
                (secondArg as Asset),
                (thirdArg as ArchiveItemDownloader),
                (p1 as Throwable)
            )
        }
    }
}
