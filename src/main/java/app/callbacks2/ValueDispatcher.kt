/*
 * Adapts many one-argument callbacks to a single function type. Each instance stores a kind number
 * and two captured values. On invoke, it casts those captures and the incoming value to the types
 * that kind expects, then forwards all three to one helper. Nothing is mutated, so an instance can
 * be invoked repeatedly and gives the same routing each time. A capture of the wrong type is not
 * detected at construction; it fails with ClassCastException on the first invoke, and any kind
 * outside 0 through 27 falls into the last branch.
 */
package app.callbacks2

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.pubnub.api.endpoints.remoteaction.ComposableRemoteAction
import com.pubnub.api.endpoints.remoteaction.MappingRemoteAction
import com.pubnub.api.models.consumer.files.PNPublishFileMessageResult
import com.pubnub.api.models.consumer.pubsub.PNEvent
import com.pubnub.api.v2.callbacks.Result
import com.pubnub.internal.endpoints.files.SendFileEndpoint
import com.pubnub.internal.v2.entities.ChannelImpl
import com.pubnub.kmp.PNFutures
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.collections.builders.SetBuilder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.`HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`
import net.openid.appauth.TokenResponse
import uk.co.valroro.feature.account.data.onboarding.NetworkMarkStepAsSeen
import uk.co.valroro.feature.account.data.policy.NetworkGetTermsPolicyState
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.onboarding.UpgradeStrategy
import uk.co.valroro.feature.account.domain.policy.LegalType
import uk.co.valroro.feature.account.ui.deleteaccount.DeletePageDialogs
import uk.co.valroro.feature.account.ui.magiclink.MagicLinkFragment
import uk.co.valroro.feature.account.ui.magiclink.MagicLinkViewModel
import uk.co.valroro.feature.account.ui.onboarding.SetupAccountViewModel
import uk.co.valroro.feature.account.ui.onboarding.WalkthroughStepUI
import uk.co.valroro.feature.account.ui.onboarding.onStepToggled
import uk.co.valroro.feature.account.ui.openid.OpenidConnect
import uk.co.valroro.feature.account.ui.register.RegisterViewModel
import uk.co.valroro.feature.account.ui.register.SelectCommunityFragment
import uk.co.valroro.feature.account.ui.startup.ForceUpgradeDialogFactory
import uk.co.valroro.feature.article.data.ArticleResponseDto
import uk.co.valroro.feature.article.domain.ArticleRepository
import uk.co.valroro.feature.bookmark.data.BookmarkListDto
import uk.co.valroro.feature.bookmark.data.GetBookmarks
import uk.co.valroro.feature.bookmark.data.NetworkToggleBookmark
import uk.co.valroro.feature.bookmark.domain.Bookmark
import uk.co.valroro.feature.comment.domain.CommentsRepository
import uk.co.valroro.feature.configuration.domain.BundledConfiguration
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.Startup
import uk.co.valroro.feature.configuration.domain.WalkthroughStep
import uk.co.valroro.feature.livestream.domain.CreateLiveStream
import uk.co.valroro.feature.message.data.ConversationResponseDto
import uk.co.valroro.feature.message.data.ConversationsRepository
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.post.domain.Report
import uk.co.valroro.feature.preview.domain.GetLinkPreview
import uk.co.valroro.feature.upload.domain.UploadFileStatus
import uk.co.valroro.lib.auth.AuthenticationToken
import uk.co.valroro.ui.Snackbars

// Runs one of several one-argument callbacks with target and extra as captured values, selected by kind.
class ValueDispatcher(val kind: Int, val target: Any?, val extra: Any?) : (Any?) -> Any? {
    /**
     * Every branch passes arguments in the order target, extra, value. The object whose helper
     * runs is usually target, but in kinds 6, 7, 9, 18 and 24 it arrives as extra, so a new kind
     * must follow the helper's own parameter order.
     */
    override fun invoke(value: Any?): Any? {
        // Each branch returns directly, so one helper runs per call and its result is passed back
        // unchanged. An unrecognised kind is not rejected but handled as the final dismiss case.
        when (kind) {
            0 -> {
                // Only kind 2 casts value to a nullable type, and kinds 11, 13 and 14 forward
                // value without a cast; every other kind throws when value is null because its
                // cast target is non-null.
                return ChannelImpl.a(target as SetBuilder<*>, extra as ChannelImpl, value as PNEvent)
            }
            1 -> {
                (target as HandlerContext).handler.removeCallbacks(extra as `HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`)
                return Unit
            }
            2 -> {
                // Kinds 2 and 3 share an ArticleRepository target but swap the role of Paywall: in
                // kind 2 it is captured as extra and the response arrives as value, in kind 3 a
                // String is captured and Paywall arrives as value.
                return ArticleRepository.mapArticle(target as ArticleRepository, value as ArticleResponseDto?, extra as Paywall)
            }
            3 -> {
                return ArticleRepository.fetchArticle(target as ArticleRepository, extra as kotlin.String, value as Paywall)
            }
            4 -> {
                // Casts to star-projected types such as List<*> check only the outer class, so a
                // list holding the wrong element type passes here and can only fail later inside
                // the helper.
                return GetBookmarks.loadConfiguration(target as GetBookmarks, extra as kotlin.collections.List<*>, value as BookmarkListDto)
            }
            5 -> {
                return NetworkToggleBookmark.mapToggleResult(target as NetworkToggleBookmark, extra as Bookmark, value as kotlin.Boolean)
            }
            6 -> {
                return CommentsRepository.reportComment(target as MaybeSwitchIfEmptySingle<*>, extra as CommentsRepository, value as Report)
            }
            7 -> {
                return CommentsRepository.reportForUserB(target as Report, extra as CommentsRepository, value as kotlin.String)
            }
            8 -> {
                return CreateLiveStream.createStream(target as CreateLiveStream, extra as kotlin.String, value as Configuration.Livestream)
            }
            9 -> {
                return ConversationsRepository.cacheConversation(target as Ref.ObjectRef<*>, extra as ConversationsRepository, value as ConversationResponseDto)
            }
            10 -> {
                return SendFileEndpoint.b(target as SendFileEndpoint, extra as AtomicReference<*>, value as PNPublishFileMessageResult)
            }
            11 -> {
                // value is forwarded as-is in this branch and in kinds 13 and 14, so its type is
                // checked, if at all, only by the helper it reaches.
                return PNFutures.g(target as Consumer<*>, extra as Result<*>, value)
            }
            12 -> {
                return GetLinkPreview.createRequestPreviewFor(target as GetLinkPreview, extra as kotlin.String, value as kotlin.String)
            }
            13 -> {
                return ComposableRemoteAction.b(target as ComposableRemoteAction<*, *>, extra as Consumer<*>, value)
            }
            14 -> {
                return MappingRemoteAction.b(target as MappingRemoteAction<*, *>, extra as Consumer<*>, value)
            }
            15 -> {
                return NetworkMarkStepAsSeen.markStepAsSeenSource(target as NetworkMarkStepAsSeen, extra as WalkthroughStep, value as Startup)
            }
            16 -> {
                // Kinds 16 and 17 both capture a LegalType but differ in what arrives later: kind
                // 16 receives the Account as value, while kind 17 captured the Account up front
                // and receives the Configuration.
                return NetworkGetTermsPolicyState.forwardTermsSingle(target as NetworkGetTermsPolicyState, extra as LegalType, value as Account)
            }
            17 -> {
                return NetworkGetTermsPolicyState.forwardTermsState(target as Account, extra as LegalType, value as Configuration)
            }
            18 -> {
                return UpgradeStrategy.Factory.resolveUpgradeStrategy(target as BundledConfiguration, extra as UpgradeStrategy.Factory, value as Configuration)
            }
            19 -> {
                // Kinds 19, 27 and the final branch all take a DialogInterface as value, so one
                // instance of those kinds can serve as a dialog callback; they differ only in what
                // is captured.
                return DeletePageDialogs.onNavigateBack(target as DeletePageDialogs, extra as Fragment, value as DialogInterface)
            }
            20 -> {
                return MagicLinkFragment.backCallback(target as MagicLinkFragment, extra as Snackbars, value as Throwable)
            }
            21 -> {
                return MagicLinkViewModel.sendMagicLink(target as MagicLinkViewModel, extra as kotlin.String, value as kotlin.String)
            }
            22 -> {
                return SetupAccountViewModel.requestAvatarUploadFlow(target as SetupAccountViewModel, extra as kotlin.String, value as UploadFileStatus)
            }
            23 -> {
                // Kind 23 calls a top-level function rather than a companion helper, passing the
                // captured Function2 and WalkthroughStepUI ahead of the Boolean value.
                return onStepToggled(target as Function2<WalkthroughStepUI, kotlin.Boolean, kotlin.Unit>, extra as WalkthroughStepUI, value as kotlin.Boolean)
            }
            24 -> {
                return OpenidConnect.postOpenIdConnect(target as TokenResponse, extra as OpenidConnect, value as Configuration)
            }
            25 -> {
                return RegisterViewModel.onTokenLogEvent(target as RegisterViewModel, extra as kotlin.String, value as AuthenticationToken)
            }
            26 -> {
                // Here value must be a kotlin.Result, a different class from the Result type cast
                // in kind 11 despite the shared simple name.
                return SelectCommunityFragment.handleJoinResult(target as SelectCommunityFragment, extra as Snackbars, value as kotlin.Result<*>)
            }
            27 -> {
                return ForceUpgradeDialogFactory.requiredDismissHandler(target as ForceUpgradeDialogFactory, extra as UpgradeStrategy.Required, value as DialogInterface)
            }
            else -> {
                // This branch serves kind 28 and every other unlisted kind; target must be a
                // Ref.ObjectRef and extra a no-argument function, or the cast throws.
                return ForceUpgradeDialogFactory.dismissThemedDialogAndInvoke(target as Ref.ObjectRef<*>, extra as Function0<kotlin.Unit>, value as DialogInterface)
            }
        }
    }
}
