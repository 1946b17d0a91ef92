/*
 * Routes a value from an RxJava consumer to one of nineteen static handlers spread over several
 * classes. Each instance pairs a Kotlin function with a kind. accept casts the stored function to
 * the type the chosen handler expects and passes the value on uncast, leaving any checks on it to
 * the handler. One class thus serves many subscription sites, each told apart only by the kind it
 * was built with.
 */
package uk.co.valroro.feature.upload.data;

import app.callbacks2.SetFunction;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.post.ui.widgets.wall.WallWidgetDispatcher;
import uk.co.valroro.feature.purchase.data.RoutingLambda;
import uk.co.valroro.feature.webview.WebViewContainer;
import uk.co.valroro.feature.webview.WebViewContainerFunction;
import uk.co.valroro.lib.billingclient.BillingClientCallbackFunction;
import uk.co.valroro.lib.billingclient.BillingClientRxFactory;
import uk.co.valroro.lib.billingclient.BillingClientRxImpl;
import uk.co.valroro.lib.billingclient.MultiDispatchFunction;
import uk.co.valroro.lib.network.RefreshToken;
import uk.co.valroro.lib.network.RefreshTokenCallback;
import uk.co.valroro.lib.network.RefreshTokenStep;
import uk.co.valroro.lib.pubnub.PubNubClientImpl;
import uk.co.valroro.lib.pubnub.PubNubGetChannelPresence;

public final class UploadResultConsumer implements Consumer {
    /**
     * Stored as Function1 but cast in accept to a narrower type chosen by kind, so the object
     * given to the constructor must match its kind; a mismatch shows up only when a value arrives,
     * as a ClassCastException.
     */
    public final Function1 function;

    // Selects which static handler a value is routed to
    public final int kind;

    public UploadResultConsumer(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        Function1 target = this.function;
        switch(this.kind) {
            case 0:
                NetworkBatchFileUpload.acceptValueBridge((SetFunction)target, value);
                return;
            case 1:
                NetworkBatchFileUpload.acceptSubscriptionBridge((FileUploadFunction)target, value);
                return;
            // Kinds 2 and 6 both take a RoutingLambda, and kinds 4 and 17 both take a
            // WallWidgetDispatcher, yet each pair reaches different handlers, so the target type
            // alone does not fix the route.
            case 2:
                NetworkBatchFileUpload.acceptStatusBridge((RoutingLambda)target, value);
                return;
            case 3:
                WebViewContainer.acceptContainerEvent((WebViewContainerFunction)target, value);
                return;
            case 4:
                WebViewContainer.acceptWallEvent((WallWidgetDispatcher)target, value);
                return;
            case 5:
                BillingClientRxFactory.invokeAction((BillingClientCallbackFunction)target, value);
                return;
            case 6:
                BillingClientRxFactory.invokeConsumerStatic((RoutingLambda)target, value);
                return;
            case 7:
                BillingClientRxImpl.acceptError((errors.ErrorConsumer)target, value);
                return;
            case 8:
                BillingClientRxImpl.acceptFailure((errors.ErrorConsumer)target, value);
                return;
            case 9:
                BillingClientRxImpl.acceptCallback((BillingClientCallbackFunction)target, value);
                return;
            // Kinds 10 to 15 alternate target types: an even kind here needs a
            // RefreshTokenCallback and an odd kind a RefreshTokenStep.
            case 10:
                RefreshToken.acceptTokenCallback((RefreshTokenCallback)target, value);
                return;
            case 11:
                RefreshToken.acceptTokenStep((RefreshTokenStep)target, value);
                return;
            case 12:
                RefreshToken.acceptRefreshCallback((RefreshTokenCallback)target, value);
                return;
            case 13:
                RefreshToken.acceptRefreshStep((RefreshTokenStep)target, value);
                return;
            case 14:
                RefreshToken.acceptStoreCallback((RefreshTokenCallback)target, value);
                return;
            case 15:
                RefreshToken.acceptStoreStep((RefreshTokenStep)target, value);
                return;
            case 16:
                PubNubClientImpl.acceptSubscribeValue((R.SwitchFunction1)target, value);
                return;
            case 17:
                PubNubClientImpl.acceptEventFrom((WallWidgetDispatcher)target, value);
                return;
            default:
                // Every kind not matched above, such as 18 or a negative number, reaches the
                // presence handler with the target cast to MultiDispatchFunction.
                PubNubGetChannelPresence.acceptPresence((MultiDispatchFunction)target, value);
        }
    }
}
