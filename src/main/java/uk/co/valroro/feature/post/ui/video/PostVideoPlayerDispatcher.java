/*
 * One object serves as an RxJava Function, an RxJava BiFunction and a swipe-to-refresh listener.
 * The one-argument apply uses kind to pick a static mapper and casts target to the type that
 * mapper expects. onRefresh and the two-argument apply ignore kind and use target directly.
 * Callers must therefore pair each kind with a target of the matching type, or the cast fails when
 * the callback runs, not at construction.
 */
package uk.co.valroro.feature.post.ui.video;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import uk.co.valroro.feature.account.ui.deleteaccount.ConfirmDialogLambda;
import uk.co.valroro.feature.account.ui.deleteaccount.PurchaseFlowLambda;
import uk.co.valroro.feature.paywall.ui.PaywallLambdaDispatcher;
import uk.co.valroro.feature.post.ui.accountfeed.DispatchFunction;
import uk.co.valroro.feature.post.ui.wallfeed.WallFeedFragment;
import uk.co.valroro.feature.post.ui.wallfeed.WallFeedHandler;
import uk.co.valroro.feature.post.ui.wallfeed.WallFeedFilter;
import uk.co.valroro.feature.post.ui.wallfeed.WallFeedViewModel;
import uk.co.valroro.feature.post.ui.wallfeed.WallPostPagingSource;
import uk.co.valroro.feature.post.ui.wallfeed.WallPostHandler;
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidgetVM;
import uk.co.valroro.feature.post.ui.widgets.wall.group.HasScheduledPosts;
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidgetDispatcher;
import uk.co.valroro.feature.purchase.data.GoogleBillingPurchaseInAppItem;
import uk.co.valroro.feature.purchase.data.GoogleBillingPurchaseItem;
import uk.co.valroro.feature.purchase.data.NetworkCreatePaymentLock;
import uk.co.valroro.feature.purchase.data.NetworkGetPaymentLock;
import uk.co.valroro.feature.purchase.data.NetworkObserveInAppMessage;
import uk.co.valroro.feature.purchase.data.NetworkRemovePaymentLock;
import uk.co.valroro.feature.purchase.data.verify.RestoreOwnedSubscriptionsImpl;
import uk.co.valroro.feature.purchase.data.verify.RestoreSubscriptionsFunction;
import uk.co.valroro.feature.purchase.data.NetworkCreatePaymentLockFunction;
import uk.co.valroro.feature.purchase.data.RoutingLambda;
import uk.co.valroro.feature.post.ui.hashtagfeed.DispatchingFunction1;
import uk.co.valroro.feature.post.ui.scheduledfeed.ReferenceDispatcher1;
import R.ForwardingFunction;

/** Shared callback whose target is picked by {@code kind}. */
public final class PostVideoPlayerDispatcher implements Function, SwipeRefreshLayout.OnRefreshListener, BiFunction {
    /**
     * Chooses the mapper used by the one-argument apply. It has no effect on onRefresh or the
     * two-argument apply.
     */
    public final int kind;
    /**
     * Passed as the first argument to every mapper. Its required type depends on kind, or on which
     * interface method is called.
     */
    public final Object target;

    public PostVideoPlayerDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // For example, new PostVideoPlayerDispatcher(handler, 4).apply(x) runs
        // WallFeedViewModel.mapFeedResponse(handler, x). Kinds 1 and 2 have no case, so they reach
        // the default branch.
        switch (i) {
            case 0:
                return PostVideoPlayerViewModel.maybeMapper((DispatchFunction) obj2, obj);
            case 3:
                return WallFeedViewModel.mapWithHashtagFunction((DispatchingFunction1) obj2, obj);
            case 4:
                return WallFeedViewModel.mapFeedResponse((WallFeedHandler) obj2, obj);
            case 5:
                return WallFeedViewModel.mapFeedPage((WallFeedHandler) obj2, obj);
            case 6:
                return WallFeedViewModel.mapFeedItem((WallFeedHandler) obj2, obj);
            case 7:
                return WallPostPagingSource.mapPostsResponse((WallPostHandler) obj2, obj);
            case 8:
                return WallPostPagingSource.mapLoadResult((WallPostHandler) obj2, obj);
            case 9:
                return WallWidgetVM.mapScheduledFeed((ReferenceDispatcher1) obj2, obj);
            case 10:
                return HasScheduledPosts.mapWidgetResult((WallWidgetDispatcher) obj2, obj);
            case 11:
                return HasScheduledPosts.mapScheduledResponse((ReferenceDispatcher1) obj2, obj);
            case 12:
                return HasScheduledPosts.mapScheduledResult((ReferenceDispatcher1) obj2, obj);
            case 13:
                return GoogleBillingPurchaseInAppItem.mapPurchaseResult((ForwardingFunction) obj2, obj);
            case 14:
                return GoogleBillingPurchaseInAppItem.mapPurchaseResponse((PurchaseFlowLambda) obj2, obj);
            case 15:
                return GoogleBillingPurchaseInAppItem.mapPurchaseDetails((ConfirmDialogLambda) obj2, obj);
            case 16:
                return GoogleBillingPurchaseItem.mapSubscriptionResult((ReferenceDispatcher1) obj2, obj);
            case 17:
                return GoogleBillingPurchaseItem.mapSubscriptionResponse((PurchaseFlowLambda) obj2, obj);
            case 18:
                return GoogleBillingPurchaseItem.mapVerifyResponse((PurchaseFlowLambda) obj2, obj);
            // This is the only branch that also casts the incoming value, so kind 19 only suits
            // streams that pass a Throwable.
            case 19:
                return GoogleBillingPurchaseItem.onPurchaseError((GoogleBillingPurchaseItem) obj2, (Throwable) obj);
            case 20:
                return GoogleBillingPurchaseItem.mapHandleResult((ForwardingFunction) obj2, obj);
            case 21:
                return NetworkCreatePaymentLock.mapLockResponse((NetworkCreatePaymentLockFunction) obj2, obj);
            case 22:
                return NetworkCreatePaymentLock.mapLockResult((ReferenceDispatcher1) obj2, obj);
            case 23:
                return NetworkCreatePaymentLock.mapLockOutcome((NetworkCreatePaymentLockFunction) obj2, obj);
            case 24:
                return NetworkGetPaymentLock.mapGetLockResponse((PaywallLambdaDispatcher) obj2, obj);
            case 25:
                return NetworkGetPaymentLock.mapGetLockResult((ReferenceDispatcher1) obj2, obj);
            case 26:
                return NetworkObserveInAppMessage.mapInAppMessage((RoutingLambda) obj2, obj);
            case 27:
                return NetworkRemovePaymentLock.mapRemoveLockResponse((PaywallLambdaDispatcher) obj2, obj);
            case 28:
                return RestoreOwnedSubscriptionsImpl.mapRestoreResult((RestoreSubscriptionsFunction) obj2, obj);
            // Kinds 1, 2, 29 and any other unlisted value land here. They need a
            // RestoreSubscriptionsFunction target.
            default:
                return RestoreOwnedSubscriptionsImpl.mapRestoreFallback((RestoreSubscriptionsFunction) obj2, obj);
        }
    }

    /**
     * Always treats target as a WallFeedFragment, whatever kind was given.
     */
    @Override
    public final void onRefresh() {
        WallFeedFragment.refreshFeed((WallFeedFragment) this.target);
    }

    /**
     * Casts target to WallFeedFilter and hands both incoming values to combineFeeds in order. The
     * kind value plays no part here.
     */
    @Override
    public final Object apply(Object obj, Object obj2) {
        return WallFeedViewModel.combineFeeds((WallFeedFilter) this.target, obj, obj2);
    }
}
