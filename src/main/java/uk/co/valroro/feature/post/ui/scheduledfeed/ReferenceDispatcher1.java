/*
 * Routes a Function1 call to one of thirty static functions chosen by selector, casting the single
 * argument to the type that function takes. The only state is the selector, so one instance can be
 * reused for every call with that selector. Targets include wall widget setup, video player state
 * selectors, error handlers, DTO and page mappers, and purchase lock mappers.
 */
package uk.co.valroro.feature.post.ui.scheduledfeed;

import android.app.Dialog;

import androidx.media3.exoplayer.ExoPlayer;

import com.android.billingclient.api.InAppMessageResult;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.post.ui.video.PlayerCombinedState;
import uk.co.valroro.feature.post.ui.video.PostExoPlayerFactory;
import uk.co.valroro.feature.post.ui.video.PostVideoPlayerFragment;
import uk.co.valroro.feature.post.ui.video.PostVideoPlayerViewModel;
import uk.co.valroro.feature.post.ui.wallfeed.InAppEventViewModel;
import uk.co.valroro.feature.post.ui.wallfeed.OpenNewMembers;
import uk.co.valroro.feature.post.ui.wallfeed.WallFeedPresenter;
import uk.co.valroro.feature.post.ui.wallfeed.WallFeedViewModel;
import uk.co.valroro.feature.post.ui.wallfeed.WallItemVisibilityTracker;
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidget;
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidgetVM;
import uk.co.valroro.feature.post.ui.widgets.wall.group.HasScheduledPosts;
import uk.co.valroro.feature.preview.ui.LinkPreviewController;
import uk.co.valroro.feature.purchase.data.GoogleBillingPurchaseItem;
import uk.co.valroro.feature.purchase.data.NetworkCreatePaymentLock;
import uk.co.valroro.feature.purchase.data.NetworkGetPaymentLock;
import uk.co.valroro.feature.purchase.data.NetworkObserveInAppMessage;
import uk.co.valroro.feature.purchase.data.PaymentTicketResponseDto;
import uk.co.valroro.feature.purchase.domain.CreatePaymentLock;
import uk.co.valroro.feature.video.domain.UrlVideo;
import uk.co.valroro.lib.pagination.domain.Page;

/** Single-argument function that forwards to one of several static functions, chosen by {@code selector}. */
public final class ReferenceDispatcher1 implements Function1 {
    /**
     * Values 0 to 28 select a case; any other value, such as 29 or -5, goes to logResultUnit. The
     * value is not checked when the object is built.
     */
    public final int selector;

    public ReferenceDispatcher1(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast only in the chosen branch, so a mismatch fails at call time. For
        // example, selector 4 given a Throwable throws ClassCastException.
        switch (this.selector) {
            case 0: {
                return ScheduledFeedFragment.setupWallWidget((WallWidget) obj);
            }
            case 1: {
                return PostExoPlayerFactory.noOpConfigure((ExoPlayer) obj);
            }
            case 2: {
                return PostExoPlayerFactory.noOpPrepare((ExoPlayer) obj);
            }
            case 3: {
                return PostVideoPlayerFragment.bindPlayer((ExoPlayer) obj);
            }
            case 4: {
                // Cases 4 to 10 all take the same PlayerCombinedState and send it to a different
                // select function each, so the selector alone decides which view of the state is
                // returned.
                return PostVideoPlayerFragment.selectPlayingState((PlayerCombinedState) obj);
            }
            case 5: {
                return PostVideoPlayerFragment.selectBufferingState((PlayerCombinedState) obj);
            }
            case 6: {
                return PostVideoPlayerFragment.selectErrorState((PlayerCombinedState) obj);
            }
            case 7: {
                return PostVideoPlayerFragment.selectMuteState((PlayerCombinedState) obj);
            }
            case 8: {
                return PostVideoPlayerFragment.selectControlsState((PlayerCombinedState) obj);
            }
            case 9: {
                return PostVideoPlayerFragment.selectProgressState((PlayerCombinedState) obj);
            }
            case 10: {
                return PostVideoPlayerFragment.selectEndedState((PlayerCombinedState) obj);
            }
            case 11: {
                return PostVideoPlayerViewModel.extractVideoUrl((UrlVideo) obj);
            }
            case 12: {
                // Cases 12 to 15 and 17 to 20 all accept a Throwable. The selector, not the
                // argument type, decides which of the eight handlers receives the error.
                return PostVideoPlayerViewModel.onPersistError((Throwable) obj);
            }
            case 13: {
                return InAppEventViewModel.handleBusError((Throwable) obj);
            }
            case 14: {
                return OpenNewMembers.onGroupMembersError((Throwable) obj);
            }
            case 15: {
                return OpenNewMembers.onCommunityMembersError((Throwable) obj);
            }
            case 16: {
                return WallFeedPresenter.configureDialog((Dialog) obj);
            }
            case 17: {
                return WallFeedViewModel.onFeedLoadError((Throwable) obj);
            }
            case 18: {
                return WallFeedViewModel.onFeedRefreshError((Throwable) obj);
            }
            case 19: {
                return WallFeedViewModel.onPostActionError((Throwable) obj);
            }
            case 20: {
                return WallItemVisibilityTracker.onTrackingError((Throwable) obj);
            }
            case 21: {
                // Cases 21 to 23 each pass a page, DTO or list to a mapping function and return
                // whatever it produces.
                return WallWidgetVM.pageItemsBridge((Page) obj);
            }
            case 22: {
                return HasScheduledPosts.mapScheduledPostsDto((HasScheduledPosts.Api.ScheduledPostsDto) obj);
            }
            case 23: {
                return HasScheduledPosts.mapPostList((List) obj);
            }
            case 24: {
                return LinkPreviewController.toSingleUseEvent((LinkPreviewController.PreviewViewModel.State) obj);
            }
            case 25: {
                // Cases 25 and 26 take the same CreatePaymentLock.State but route it to different
                // handlers.
                return GoogleBillingPurchaseItem.onCreateLockState((CreatePaymentLock.State) obj);
            }
            case 26: {
                return GoogleBillingPurchaseItem.onConfirmLockState((CreatePaymentLock.State) obj);
            }
            case 27: {
                // Cases 27 and 28 both take a PaymentTicketResponseDto; the selector chooses
                // between dtoToState and dtoToMaybe.
                return NetworkCreatePaymentLock.dtoToState((PaymentTicketResponseDto) obj);
            }
            case 28: {
                return NetworkGetPaymentLock.dtoToMaybe((PaymentTicketResponseDto) obj);
            }
        }
        // Reached for any selector outside 0 to 28, and casts the argument to InAppMessageResult.
        return NetworkObserveInAppMessage.logResultUnit((InAppMessageResult) obj);
    }
}
