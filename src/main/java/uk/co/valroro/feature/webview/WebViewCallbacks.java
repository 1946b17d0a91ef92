/*
 * Routes RxJava map functions, filter predicates and a card check listener to static handlers
 * elsewhere. Each instance keeps a target and a kind. apply and test switch on kind, cast the
 * target to the type the chosen handler expects and pass the value on, while onCheckedChanged
 * ignores kind. The named kinds are split between the two switches, so an instance routes as
 * intended only through the interface its kind was chosen for.
 */
package uk.co.valroro.feature.webview;

import app.bindings.BoundSwitchFunction1;

import com.google.android.material.card.MaterialCardView;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import uk.co.valroro.feature.post.ui.hashtagfeed.DispatchingFunction1;
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidgetDispatcher;
import uk.co.valroro.feature.purchase.data.RoutingLambda;
import uk.co.valroro.lib.billingclient.BillingClientCallbackFunction;
import uk.co.valroro.lib.billingclient.BillingClientRxFactory;
import uk.co.valroro.lib.billingclient.BillingClientRxImpl;
import uk.co.valroro.lib.billingclient.MultiDispatchFunction;
import uk.co.valroro.lib.billingclient.RxBillingErrorExt;
import uk.co.valroro.lib.design.TickView;
import uk.co.valroro.lib.network.RefreshToken;
import uk.co.valroro.lib.network.RefreshTokenStep;
import uk.co.valroro.lib.pubnub.FetchPubNubKey;

public final class WebViewCallbacks implements Function, Predicate, MaterialCardView.OnCheckedChangeListener {
    /**
     * Typed as Object because the three entry points need unrelated target types; a target that
     * does not match its kind fails with a ClassCastException only when the instance is first
     * used.
     */
    public final Object target;

    // Selects which static handler a call is routed to
    public final int kind;

    public WebViewCallbacks(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object value) {
        // The named cases are 0, 2, 3, 5, 8, 10 to 15, 17 to 22 and 24 to 28; a kind meant for
        // test, such as 1, reaches the default here instead.
        switch(this.kind) {
            case 0:
                return WebViewContainer.applyContainerFunction((WebViewContainerFunction)this.target, value);
            case 2:
                return BillingClientRxFactory.castBillingClientStatic((RoutingLambda)this.target, value);
            case 3:
                return BillingClientRxFactory.castDisconnectedStatic((MultiDispatchFunction)this.target, value);
            case 5:
                return BillingClientRxImpl.applyDispatching((DispatchingFunction1)this.target, value);
            case 8:
                return BillingClientRxImpl.applyCallback((BillingClientCallbackFunction)this.target, value);
            case 10:
                return BillingClientRxImpl.applyMultiDispatch((MultiDispatchFunction)this.target, value);
            case 11:
                return BillingClientRxImpl.applyWallMapper((WallWidgetDispatcher)this.target, value);
            case 12:
                return BillingClientRxImpl.applyWallTransform((WallWidgetDispatcher)this.target, value);
            case 13:
                return BillingClientRxImpl.applyWallSelector((WallWidgetDispatcher)this.target, value);
            case 14:
                return BillingClientRxImpl.applyMultiDispatchResult((MultiDispatchFunction)this.target, value);
            case 15:
                return BillingClientRxImpl.applyWallConversion((WallWidgetDispatcher)this.target, value);
            case 17:
                return BillingClientRxImpl.applyCallbackResult((BillingClientCallbackFunction)this.target, value);
            case 18:
                return BillingClientRxImpl.applyDispatchingResult((DispatchingFunction1)this.target, value);
            case 19:
                return BillingClientRxImpl.applyWallFlatMap((WallWidgetDispatcher)this.target, value);
            case 20:
                return BillingClientRxImpl.applyBoundSwitch((BoundSwitchFunction1)this.target, value);
            case 21:
                return RxBillingErrorExt.applyErrorMapper((MultiDispatchFunction)this.target, value);
            case 22:
                // Only kind 22 expects a target of type kotlin.sequences.a_2.
                return RxBillingErrorExt.applySequenceMapper((kotlin.sequences.a_2)this.target, value);
            case 24:
                return RefreshToken.applyTokenMapper((MultiDispatchFunction)this.target, value);
            case 25:
                return RefreshToken.applyTokenStepMapper((RefreshTokenStep)this.target, value);
            case 26:
                return RefreshToken.applyRefreshMapper((MultiDispatchFunction)this.target, value);
            case 27:
                return RefreshToken.applyStoreMapper((MultiDispatchFunction)this.target, value);
            case 28:
                return RefreshToken.applyResponseMapper((MultiDispatchFunction)this.target, value);
            default:
                // Any kind not named above, for example 16, 23 or 29, goes to FetchPubNubKey with
                // the target cast to MultiDispatchFunction.
                return FetchPubNubKey.applyFunction((MultiDispatchFunction)this.target, value);
        }
    }

    @Override
    public boolean test(Object value) {
        // The named cases are 1, 4, 6, 7 and 9; every other kind, including the map kinds and 16
        // and 23, falls to testMultiDispatchValue with the target cast to MultiDispatchFunction.
        switch(this.kind) {
            case 1:
                return BillingClientRxFactory.testConnectedPredicateStatic((RoutingLambda)this.target, value);
            case 4:
                return BillingClientRxFactory.testDisconnectedPredicateStatic((MultiDispatchFunction)this.target, value);
            case 6:
                return BillingClientRxImpl.testMultiDispatch((MultiDispatchFunction)this.target, value);
            case 7:
                return BillingClientRxImpl.testMultiDispatchResult((MultiDispatchFunction)this.target, value);
            case 9:
                return BillingClientRxImpl.testMultiDispatchState((MultiDispatchFunction)this.target, value);
            default:
                return BillingClientRxImpl.testMultiDispatchValue((MultiDispatchFunction)this.target, value);
        }
    }

    @Override
    public void onCheckedChanged(MaterialCardView view, boolean checked) {
        // kind is not consulted here; the target must be a TickView, which receives both the card
        // and its new checked state.
        TickView.onCardCheckedChanged((TickView)this.target, view, checked);
    }
}
