/*
 * Adapts four billing callbacks to the single Kotlin Function1 type, picking the target by id and
 * passing the stored impl along with the argument.
 */
package uk.co.valroro.lib.billingclient;

import com.android.billingclient.api.BillingClient;

import kotlin.jvm.functions.Function1;

public final class BillingClientCallbackFunction implements Function1 {
    // Selects which of the callbacks below this instance forwards to.
    public final int id;
    public final BillingClientRxImpl impl;

    public BillingClientCallbackFunction(BillingClientRxImpl billingClientRxImpl, int id) {
        this.id = id;
        this.impl = billingClientRxImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        // Ids 0 to 2 pick a specific callback, and any other id, negative ones included, reaches
        // onSetupError. A mismatched argument type throws ClassCastException at the cast.
        switch (this.id) {
            case 0:
                return BillingClientRxFactory.onClientConnected(this.impl, (BillingClient) obj);
            case 1:
                return BillingClientRxImpl.onClientReady(this.impl, (BillingClient) obj);
            case 2:
                return BillingClientRxImpl.onPurchasesUpdateListenerError(this.impl, (BillingEvent.PurchasesUpdateListenerError) obj);
            default:
                return BillingClientRxImpl.onSetupError(this.impl, (BillingEvent.SetupError) obj);
        }
    }
}
