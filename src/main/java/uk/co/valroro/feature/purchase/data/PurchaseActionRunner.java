/*
 * Runs one of two deferred actions as an RxJava Action. Up to four captured arguments are held as
 * Object and cast back when run executes. Index 0 completes a Google Billing purchase; any other
 * index removes a PubNub listener.
 */
package uk.co.valroro.feature.purchase.data;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.pubnub.api.PubNub;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.feature.paywall.domain.Paywall;
import uk.co.valroro.lib.pubnub.PubNubClientImpl;
import uk.co.valroro.lib.pubnub.PubNubClientImpl$subscribeToChannel$1$callback$1;

public final class PurchaseActionRunner implements Action {

    public final int index;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public PurchaseActionRunner(Object obj, Object obj2, Object obj3, Object obj4, int index) {
        this.index = index;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final void run() {
        switch(this.index) {
            case 0:
                // The slot order here is item, plan, product details, purchase. Each cast throws
                // ClassCastException if the constructor received a different type in that slot.
                GoogleBillingPurchaseItem.completePurchase((GoogleBillingPurchaseItem) this.first, (Paywall.Plan) this.second, (ProductDetails) this.third, (Purchase) this.fourth);
                return;
            default:
                // The slots are read out of order: first is the PubNub, third is the ArrayList
                // passed as the second argument, second is the List passed as the third, and
                // fourth is the callback. Callers must place their arguments to match these casts.
                PubNubClientImpl.removeListenerFrom((PubNub) this.first, (ArrayList) this.third, (List) this.second, (PubNubClientImpl$subscribeToChannel$1$callback$1) this.fourth);
                return;
        }
    }
}
