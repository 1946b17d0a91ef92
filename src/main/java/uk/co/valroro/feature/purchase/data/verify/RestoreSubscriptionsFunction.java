/*
 * Wraps one of two purchase-restore steps as a Kotlin function value, so it can be passed where a
 * Function1 is expected. The constructor chosen fixes the step for the object's whole life.
 * Invoking it casts the argument and forwards it, with the stored billing client and restore
 * object, to a static helper on RestoreOwnedSubscriptionsImpl.
 */
package uk.co.valroro.feature.purchase.data.verify;

import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.billingclient.BillingClientRx;

public final class RestoreSubscriptionsFunction implements Function1 {
    // 0 handles a single purchase, any other value a list of purchases
    public final int mode;
    public final RestoreOwnedSubscriptionsImpl restoreOwnedSubscriptions;
    public final BillingClientRx billingClient;

    /**
     * Parameter order alone selects the step: passing the restore object first gives mode 1, the
     * list step.
     */
    public RestoreSubscriptionsFunction(RestoreOwnedSubscriptionsImpl restoreOwnedSubscriptions, BillingClientRx billingClient) {
        mode = 1;
        this.restoreOwnedSubscriptions = restoreOwnedSubscriptions;
        this.billingClient = billingClient;
    }

    /**
     * Passing the billing client first gives mode 0, the single-purchase step.
     */
    public RestoreSubscriptionsFunction(BillingClientRx billingClient, RestoreOwnedSubscriptionsImpl restoreOwnedSubscriptions) {
        mode = 0;
        this.billingClient = billingClient;
        this.restoreOwnedSubscriptions = restoreOwnedSubscriptions;
    }

    @Override
    public final Object invoke(Object o) {
        switch (mode) {
            case 0:
                {
                    // An argument that is not a Purchase fails this cast with a
                    // ClassCastException.
                    Purchase purchase = (Purchase) o;
                    return RestoreOwnedSubscriptionsImpl.verifyAndAcknowledge(this.billingClient, restoreOwnedSubscriptions, purchase);
                }
            default:
                {
                    BillingClientRx billingClient = this.billingClient;
                    List purchases = (List) o;
                    return RestoreOwnedSubscriptionsImpl.filterOwnPurchases(restoreOwnedSubscriptions, billingClient, purchases);
                }
        }
    }
}
