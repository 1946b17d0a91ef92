/*
 * Wraps two ProcessPurchaseImpl steps as a Callable over one PurchasedItem. Index 0 returns the
 * result of apiVerified$lambda$6, and any other index returns the result of
 * googleAcknowledged$lambda$2; the result is computed only when call runs.
 */
package uk.co.valroro.feature.purchase.data;

import java.util.concurrent.Callable;

import uk.co.valroro.feature.purchase.domain.PurchasedItem;

public final class PurchasedItemCallable implements Callable {
    public final int index;
    public final PurchasedItem item;

    public PurchasedItemCallable(PurchasedItem purchasedItem, int index) {
        this.index = index;
        this.item = purchasedItem;
    }

    @Override
    public final Object call() {
        int index = this.index;
        PurchasedItem purchasedItem = this.item;
        switch (index) {
            case 0:
                return ProcessPurchaseImpl.apiVerified$lambda$6(purchasedItem);
            default:
                return ProcessPurchaseImpl.googleAcknowledged$lambda$2(purchasedItem);
        }
    }
}
