/*
 * Wraps two BillingClientRxFactory error handlers as one Function1, choosing between them by id.
 */
package uk.co.valroro.lib.billingclient;

import kotlin.jvm.functions.Function1;

public final class ThrowableDispatchFunction implements Function1 {
    // Selects which of the two error handlers this instance forwards to.
    public final int id;
    public final BillingClientRxFactory factory;

    public ThrowableDispatchFunction(BillingClientRxFactory billingClientRxFactory, int id) {
        this.id = id;
        this.factory = billingClientRxFactory;
    }

    @Override
    public final Object invoke(Object obj) {
        // Id 0 selects onConnectionError, and any other value, not only 1, selects onRetryError; a
        // non-Throwable argument fails at the cast.
        return this.id != 0 ? BillingClientRxFactory.onRetryError(this.factory, (Throwable) obj) : BillingClientRxFactory.onConnectionError(this.factory, (Throwable) obj);
    }
}
