/*
 * Function1 that binds one captured object to each call and routes both to a static handler picked
 * by kind. Unlike the stateless single-argument dispatcher, each branch casts target and argument
 * to the types its handler expects, so target, kind and argument type must all agree. A target or
 * argument of the wrong class raises ClassCastException on invoke. The handlers span account,
 * configuration, article, event, folder and player code, and whatever a handler returns becomes
 * the function's result.
 */
package uk.co.valroro.feature.account.domain.onboarding;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.Player;
import androidx.media3.session.MediaLibraryService;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;
import kotlin.Result;
import kotlin.jvm.functions.Function1;

import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationServiceConfiguration;

import uk.co.valroro.feature.account.domain.Account;
import uk.co.valroro.feature.account.ui.deleteaccount.DeferredAction;
import uk.co.valroro.feature.account.ui.deleteaccount.DeleteAccountFragment;
import uk.co.valroro.feature.account.ui.deleteaccount.DeletePageDialogs;
import uk.co.valroro.feature.account.ui.magiclink.MagicLinkViewModel;
import uk.co.valroro.feature.account.ui.openid.OpenidRequestFactory;
import uk.co.valroro.feature.account.ui.passwordreset.PasswordResetFragment;
import uk.co.valroro.feature.account.ui.passwordreset.PasswordResetViewModel;
import uk.co.valroro.feature.account.ui.saml.SamlAuthenticator;
import uk.co.valroro.feature.account.ui.saml.SamlViewModel;
import uk.co.valroro.feature.account.ui.saml.SamlWebViewAuthFlowActivity;
import uk.co.valroro.feature.analytics.SendBatchEvents;
import uk.co.valroro.feature.article.domain.ArticleAsset;
import uk.co.valroro.feature.article.ui.ArticleVM;
import uk.co.valroro.feature.article.ui.comments.ArticleCommentsViewModel;
import uk.co.valroro.feature.bookmark.ui.BookmarkListViewModel;
import uk.co.valroro.feature.comment.ui.CommentViewHolder;
import uk.co.valroro.feature.configuration.data.ConfigDto;
import uk.co.valroro.feature.configuration.data.GetBundledConfigurationImpl;
import uk.co.valroro.feature.configuration.data.NetworkGetConfiguration;
import uk.co.valroro.feature.configuration.domain.BundledConfiguration;
import uk.co.valroro.feature.configuration.domain.Configuration;
import uk.co.valroro.feature.configuration.domain.InMemoryCacheKt;
import uk.co.valroro.feature.deeplink.DeepLinkExecutorImpl;
import uk.co.valroro.feature.event.data.NetworkGetEvent;
import uk.co.valroro.feature.event.data.UpdateEventRsvp;
import uk.co.valroro.feature.event.domain.Event;
import uk.co.valroro.feature.folder.data.ApiMediaLibrarySessionCallback;
import uk.co.valroro.feature.folder.data.ArchiveRepository;
import uk.co.valroro.feature.folder.domain.Folder;
import uk.co.valroro.feature.folder.ui.main.FolderContentAdapter;
import uk.co.valroro.feature.folder.ui.main.OfflineFoldersSource;
import uk.co.valroro.feature.folder.ui.main.UiAssetsSource;
import uk.co.valroro.feature.folder.ui.player.FolderPlayerConnection;
import uk.co.valroro.feature.folder.ui.player.PlayerViewStateStream;
import uk.co.valroro.feature.post.data.PostResponseDto;
import uk.co.valroro.feature.video.domain.Video;
import uk.co.valroro.lib.pubnub.PubNubClient;
import uk.co.valroro.lib.recyclerview.DividerSpecs;

/**
 * Function shared by several call sites; {@code kind} selects the handler, which receives the
 * captured {@code target} together with the argument.
 */
public final class TargetedFunction implements Function1 {
    /**
     * Handler index: 0 to 28 map to named branches; every other value falls to the default
     * PlayerViewStateStream branch.
     */
    public final int kind;
    /**
     * Captured at construction and passed first to the handler; its expected class depends on
     * kind, for example a DeleteAccountFragment for kind 2 or an AtomicReference for kind 19.
     */
    public final Object target;

    public TargetedFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Exactly one branch runs per call, and its handler's return value is returned as is.
        switch (this.kind) {
            case 0:
                return OnAvatarUpload.avatarMessageToImage((OnAvatarUpload) this.target, (PubNubClient.Event.Message) obj);
            case 1:
                return UpgradeStrategy.Factory.createUpgradeSource((UpgradeStrategy.Factory) this.target, (BundledConfiguration) obj);
            case 2:
                return DeleteAccountFragment.onDeleteResult((DeleteAccountFragment) this.target, (Result) obj);
            // Here the target is a DeferredAction rather than the owning fragment, so the dismiss
            // handler gets the pending action together with the DialogInterface.
            case 3:
                return DeletePageDialogs.handleDismiss((DeferredAction) this.target, (DialogInterface) obj);
            case 4:
                return MagicLinkViewModel.handleError((MagicLinkViewModel) this.target, (Throwable) obj);
            // Kinds 5 and 6 build OpenID requests: kind 5 pairs the stored OpenIdConnect settings
            // with the fetched service configuration, and kind 6 takes the AuthorizationResponse
            // as target with a Pair as argument.
            case 5:
                return OpenidRequestFactory.pairConfiguration((Configuration.OpenIdConnect) this.target, (AuthorizationServiceConfiguration) obj);
            case 6:
                return OpenidRequestFactory.buildTokenRequest((AuthorizationResponse) this.target, (Pair) obj);
            case 7:
                return PasswordResetFragment.handlePasswordReset((PasswordResetFragment) this.target, (PasswordResetViewModel.OnPasswordReset) obj);
            case 8:
                return PasswordResetViewModel.handleError((PasswordResetViewModel) this.target, (Throwable) obj);
            // The Boolean is unboxed before the call, so a null argument throws
            // NullPointerException here instead of reaching onAuthResult.
            case 9: {
                boolean success = (Boolean) obj;
                return SamlAuthenticator.onAuthResult((SamlAuthenticator) this.target, success);
            }
            case 10:
                // The argument is itself a Function1, passed to the launcher along with the
                // FragmentActivity target.
                return SamlAuthenticator.Companion.launchAuthentication((FragmentActivity) this.target, (Function1) obj);
            case 11:
                return SamlWebViewAuthFlowActivity.handleStateFor((SamlWebViewAuthFlowActivity) this.target, (SamlViewModel.State) obj);
            case 12:
                return SendBatchEvents.sendPendingEvents((SendBatchEvents) this.target, (String) obj);
            case 13:
                return ArticleVM.onAssetLoaded((ArticleVM) this.target, (ArticleAsset) obj);
            case 14:
                // Target and argument here are both data objects, the asset and the account, not a
                // view model with a value.
                return ArticleCommentsViewModel.combineAssetWithAccount((ArticleAsset) this.target, (Account) obj);
            case 15:
                return BookmarkListViewModel.onTypesSelected((BookmarkListViewModel) this.target, (EnumSet) obj);
            case 16:
                return CommentViewHolder.onVideoClicked((Video) this.target, (View) obj);
            case 17:
                return GetBundledConfigurationImpl.storeConfiguration((GetBundledConfigurationImpl) this.target, (BundledConfiguration) obj);
            case 18:
                return NetworkGetConfiguration.toConfiguration((NetworkGetConfiguration) this.target, (ConfigDto) obj);
            case 19:
                // The only branch that passes the argument without a cast, so any value type is
                // accepted and handed to the cache holder in the AtomicReference.
                return InMemoryCacheKt.cacheValue((AtomicReference) this.target, obj);
            case 20:
                return DeepLinkExecutorImpl.deferredGroupLookup((DeepLinkExecutorImpl) this.target, (PostResponseDto) obj);
            case 21:
                return NetworkGetEvent.fetchEventRsvps((NetworkGetEvent) this.target, (Event) obj);
            case 22:
                return UpdateEventRsvp.scheduleAlarmFor((UpdateEventRsvp) this.target, (Event) obj);
            case 23:
                // Target is the LibraryParams of the request, combined with the returned List by
                // the handler.
                return ApiMediaLibrarySessionCallback.wrapLibraryResult((MediaLibraryService.LibraryParams) this.target, (List) obj);
            case 24:
                return ArchiveRepository.recoverFromNotFound((ArchiveRepository) this.target, (Throwable) obj);
            case 25:
                return FolderContentAdapter.ViewHolder.applyDivider((FolderContentAdapter.ViewHolder) this.target, (DividerSpecs) obj);
            case 26:
                // Kinds 26 and 27 both take a List; the target decides whether it is paired with a
                // Folder or handled by the UiAssetsSource.
                return OfflineFoldersSource.singleFolderResult((Folder) this.target, (List) obj);
            case 27:
                return UiAssetsSource.bridgeDownloadedPage((UiAssetsSource) this.target, (List) obj);
            case 28:
                // The Boolean is handed on boxed, paired with the Player target.
                return FolderPlayerConnection.playingState((Player) this.target, (Boolean) obj);
            // Reached for kind 29 and any unmatched kind; it expects an int[] target and a Pair
            // argument, so another kind value with other types fails at these casts.
            default:
                return PlayerViewStateStream.toViewState((int[]) this.target, (Pair) obj);
        }
    }
}
