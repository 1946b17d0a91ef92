/*
 * Receives the results of four Play Billing asynchronous calls (consume, purchases query,
 * acknowledge and product details) and hands each one to a static handler in BillingClientRxImpl.
 * Every handler gets the emitter, impl and client captured at construction plus the callback's own
 * arguments. One listener instance is therefore tied to one MaybeEmitter, and what that emitter
 * receives is decided in the handlers.
 */
package uk.co.valroro.lib.billingclient;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import io.reactivex.MaybeEmitter;

import java.util.List;

public final class BillingResponseListener implements ConsumeResponseListener, PurchasesResponseListener, AcknowledgePurchaseResponseListener, ProductDetailsResponseListener {
    /**
     * Passed unchanged to every handler; nothing is emitted from this class itself.
     */
    public final MaybeEmitter emitter;
    public final BillingClientRxImpl impl;
    public final BillingClient client;

    public BillingResponseListener(MaybeEmitter maybeEmitter, BillingClientRxImpl billingClientRxImpl, BillingClient billingClient) {
        this.emitter = maybeEmitter;
        this.impl = billingClientRxImpl;
        this.client = billingClient;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        BillingClientRxImpl.handleAcknowledgeResponse(emitter, impl, client, billingResult);
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String str) {
        // The String is the purchase token the billing library reports for the consumed purchase.
        BillingClientRxImpl.handleConsumeResponse(emitter, impl, client, billingResult, str);
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // The list is forwarded as received, empty or not, with no check here.
        BillingClientRxImpl.handleProductDetailsResponse(emitter, impl, client, billingResult, list);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        BillingClientRxImpl.handlePurchasesResponse(emitter, impl, client, billingResult, list);
    }
}
