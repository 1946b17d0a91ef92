/*
 * Binds a kind code and up to two captured values into a Kotlin one-argument function, letting one
 * class stand in for thirty callbacks across lesson, members, media, chat, music, paywall, post
 * and account feed code. On invoke the switch picks a static target, casts first, second and the
 * incoming argument to the types that target declares, and returns its result. Kinds 0 to 28 each
 * reach one target and every other value falls to the account feed list handler. A kind paired
 * with the wrong captured types fails only when invoked, with ClassCastException.
 */
package uk.co.valroro.feature.lms.ui.lesson;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.paging.PagingData;
import androidx.paging.PagingSource;

import com.getcapacitor.Bridge;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Result;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.Account;
import uk.co.valroro.feature.account.domain.Friend;
import uk.co.valroro.feature.lms.domain.MembersPage;
import uk.co.valroro.feature.lms.ui.capacitor.MediaSessionPlugin;
import uk.co.valroro.feature.lms.ui.members.MembersSource;
import uk.co.valroro.feature.media.VideoPlayerViewHolder;
import uk.co.valroro.feature.mediapicker.CaptureMedia;
import uk.co.valroro.feature.mediapicker.MediaPickerDialog;
import uk.co.valroro.feature.member.ui.directory.MembersDirectoryFragment;
import uk.co.valroro.feature.member.ui.list.MemberListEntry;
import uk.co.valroro.feature.member.ui.list.MembersFragment;
import uk.co.valroro.feature.member.ui.list.MembersFragmentVM;
import uk.co.valroro.feature.message.ui.ChatFragment;
import uk.co.valroro.feature.message.ui.CircularReveal;
import uk.co.valroro.feature.message.ui.CircularReveal$onViewCreated$1;
import uk.co.valroro.feature.music.data.MusicAlbumTracksManager;
import uk.co.valroro.feature.music.data.MusicProvider;
import uk.co.valroro.feature.music.data.MusicTracksDto;
import uk.co.valroro.feature.music.ui.MusicProviderManager;
import uk.co.valroro.feature.paywall.data.GetPaywallNetwork;
import uk.co.valroro.feature.paywall.domain.Paywall;
import uk.co.valroro.feature.paywall.ui.PaywallContainer;
import uk.co.valroro.feature.paywall.ui.PaywallFragment;
import uk.co.valroro.feature.paywall.ui.PaywallViewModel;
import uk.co.valroro.feature.post.data.PostResponseDto;
import uk.co.valroro.feature.post.data.PostsResponseDto;
import uk.co.valroro.feature.post.domain.GetPosts;
import uk.co.valroro.feature.post.domain.PostsRepository;
import uk.co.valroro.feature.post.domain.PostsRepositoryV2Impl;
import uk.co.valroro.feature.post.domain.Report;
import uk.co.valroro.feature.post.ui.accountfeed.AccountFeedFragment;
import uk.co.valroro.feature.post.ui.accountfeed.AccountFeedViewModel;
import uk.co.valroro.feature.post.ui.adapter.PostPagingDataAdapter;
import uk.co.valroro.feature.purchase.domain.PurchasedItem;
import uk.co.valroro.feature.upload.domain.UploadFileStatus;
import uk.co.valroro.lib.billingclient.BillingClientRx;
import uk.co.valroro.lib.dialog.TextItemDialog;
import uk.co.valroro.lib.permission.PermissionRequest;
import uk.co.valroro.ui.Snackbars;

public final class LessonDetailsDispatcher implements Function1 {
    // Selects which target method this instance forwards to.
    public final int kind;
    /**
     * Role varies by kind: usually the receiver of the target, but for some kinds a captured value
     * such as a Long, Snackbars or a response.
     */
    public final Object first;
    /**
     * Second captured value; null is passed straight through, so its handling rests with the
     * target.
     */
    public final Object second;

    /**
     * Unlike the view model wrappers, the kind comes first here and the two captured values
     * follow.
     */
    public LessonDetailsDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Object fragment = this.first;
                // Kind 0: the fragment and its media session plugin are captured, and the incoming
                // argument is the Bridge.Builder to configure.
                return LessonDetailsFragment.buildBridge((LessonDetailsFragment) fragment, (MediaSessionPlugin) this.second, (Bridge.Builder) obj);
            case 1:
                Object source = this.first;
                // Kind 1: the load params captured at request time travel with the returned
                // MembersPage into the mapper.
                return MembersSource.mapMembersPage((MembersSource) source, (PagingSource.LoadParams) this.second, (MembersPage) obj);
            case 2:
                Object playerHolder = this.first;
                // Kinds 2 and 4 capture the holder first; kind 2 also captures a function and
                // receives the loaded URL string.
                return VideoPlayerViewHolder.onUrlLoaded((VideoPlayerViewHolder) playerHolder, (Function1) this.second, (String) obj);
            case 3:
                Object longValue = this.first;
                // Kind 3 reverses the order: a Long is first and the holder second, and the
                // argument is the new ExoPlayer.
                return VideoPlayerViewHolder.onPlayerCreated((Long) longValue, (VideoPlayerViewHolder) this.second, (ExoPlayer) obj);
            case 4:
                Object videoHolder = this.first;
                return VideoPlayerViewHolder.onUrlResolved((VideoPlayerViewHolder) videoHolder, (String) this.second, (String) obj);
            case 5:
                Object captureMedia = this.first;
                // Kind 5: the captured function goes along with the permission result to
                // CaptureMedia.
                return CaptureMedia.onPermissionResult((CaptureMedia) captureMedia, (Function1) this.second, (PermissionRequest.Result) obj);
            case 6:
                Object hostFragment = this.first;
                // Kind 6: the host fragment and a list of items are captured; the incoming builder
                // is the dialog being assembled.
                return MediaPickerDialog.Manager.buildItemDialog((Fragment) hostFragment, (ArrayList) this.second, (TextItemDialog.Builder) obj);
            case 7:
                Object directorySnackbars = this.first;
                // Kinds 7 and 8 share a shape: Snackbars first, the fragment second and the load
                // error as argument, each routed to its own fragment class.
                return MembersDirectoryFragment.showLoadError((Snackbars) directorySnackbars, (MembersDirectoryFragment) this.second, (Throwable) obj);
            case 8:
                Object membersSnackbars = this.first;
                return MembersFragment.showLoadError((Snackbars) membersSnackbars, (MembersFragment) this.second, (Throwable) obj);
            case 9:
                Object entry = this.first;
                // Kind 9 captures the member entry ahead of the view model that maps each incoming
                // Friend.
                return MembersFragmentVM.mapFriend((MemberListEntry) entry, (MembersFragmentVM) this.second, (Friend) obj);
            case 10:
                Object chatFragment = this.first;
                // Kind 10: the incoming kotlin Result is handled with the captured Snackbars.
                return ChatFragment.handleResult((ChatFragment) chatFragment, (Snackbars) this.second, (Result) obj);
            case 11:
                Object reveal = this.first;
                // Kind 11: the captured view and the incoming coordinates are handed to the
                // reveal.
                return CircularReveal$onViewCreated$1.revealAt((CircularReveal) reveal, (View) this.second, (CircularReveal.RevealViewModel.Coordinates) obj);
            case 12:
                Object tracksManager = this.first;
                // Kind 12: the Paywall is captured and the tracks DTO arrives as argument; kinds
                // 19 to 22 instead receive the Paywall.
                return MusicAlbumTracksManager.mapTracksDto((MusicAlbumTracksManager) tracksManager, (Paywall) this.second, (MusicTracksDto) obj);
            case 13:
                Object providerManager = this.first;
                // Kind 13: the captured function is run against the incoming MusicProvider.
                return MusicProviderManager.withProvider((MusicProviderManager) providerManager, (Function1) this.second, (MusicProvider) obj);
            case 14:
                Object paywallNetwork = this.first;
                // Kind 14: the captured billing client serves products for the incoming Pair.
                return GetPaywallNetwork.loadProductsForPair((GetPaywallNetwork) paywallNetwork, (BillingClientRx) this.second, (Pair) obj);
            case 15:
                Object paywallFragment = this.first;
                // Kinds 15 and 16 both target PaywallFragment but differ: 15 captures the fragment
                // first with a FragmentManager, 16 captures the container first and the fragment
                // second.
                return PaywallFragment.onContainerEvent((PaywallFragment) paywallFragment, (FragmentManager) this.second, (PaywallContainer.Event) obj);
            case 16:
                Object container = this.first;
                return PaywallFragment.onPaywallResult((PaywallContainer) container, (PaywallFragment) this.second, (Result) obj);
            case 17:
                Object paywallModel = this.first;
                // Kind 17: the incoming value is a Disposable, passed with the captured plan.
                return PaywallViewModel.onPurchaseStartBridge((PaywallViewModel) paywallModel, (Paywall.Plan) this.second, (Disposable) obj);
            case 18:
                Object purchaseModel = this.first;
                // Kind 18: the second value is a WeakReference, passed as is with the purchased
                // item.
                return PaywallViewModel.onItemPurchased((PaywallViewModel) purchaseModel, (WeakReference) this.second, (PurchasedItem) obj);
            case 19:
                Object getPosts = this.first;
                // Kinds 19 and 22 capture the receiver first and the response second; kinds 20 and
                // 21 put the response first and the repository second.
                return GetPosts.convertPosts((GetPosts) getPosts, (PostsResponseDto) this.second, (Paywall) obj);
            case 20:
                Object postsResponse = this.first;
                return PostsRepository.mapPostsWithPaywall((PostsResponseDto) postsResponse, (PostsRepository) this.second, (Paywall) obj);
            case 21:
                Object postResponse = this.first;
                return PostsRepository.mapPostWithPaywall((PostResponseDto) postResponse, (PostsRepository) this.second, (Paywall) obj);
            case 22:
                Object repositoryV2 = this.first;
                return PostsRepositoryV2Impl.toPostWithPaywall((PostsRepositoryV2Impl) repositoryV2, (PostsResponseDto) this.second, (Paywall) obj);
            case 23:
                Object reportRepository = this.first;
                // Kind 23: the captured Long is passed with the incoming Report.
                return PostsRepositoryV2Impl.submitReport((PostsRepositoryV2Impl) reportRepository, (Long) this.second, (Report) obj);
            case 24:
                Object singleMap = this.first;
                // Kind 24: a SingleMap is first and the repository second, and the argument is a
                // Long.
                return PostsRepositoryV2Impl.flatMapUserSingle((SingleMap) singleMap, (PostsRepositoryV2Impl) this.second, (Long) obj);
            case 25:
                Object account = this.first;
                // Kinds 25 to 27 all target AccountFeedFragment, but only 27 captures the fragment
                // first; 25 and 26 capture it second.
                return AccountFeedFragment.onPostIdSelected((Account) account, (AccountFeedFragment) this.second, (String) obj);
            case 26:
                Object postAdapter = this.first;
                return AccountFeedFragment.onWallPagingData((PostPagingDataAdapter) postAdapter, (AccountFeedFragment) this.second, (PagingData) obj);
            case 27:
                Object feedFragment = this.first;
                return AccountFeedFragment.onFilterApplied((AccountFeedFragment) feedFragment, (String) this.second, (String) obj);
            case 28:
                Object feedModel = this.first;
                // Kind 28: the captured Account goes with each incoming upload status.
                return AccountFeedViewModel.onUploadStatus((AccountFeedViewModel) feedModel, (Account) this.second, (UploadFileStatus) obj);
            default:
                // Any kind outside 0 to 28, negative ones included, reaches this handler, and
                // first must then be an Observable.
                Object observable = this.first;
                return AccountFeedViewModel.onListLoaded((Observable) observable, (AccountFeedViewModel) this.second, (List) obj);
        }
    }
}
