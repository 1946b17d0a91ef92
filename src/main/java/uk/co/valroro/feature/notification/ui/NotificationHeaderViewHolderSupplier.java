/*
 * Kotlin no-argument callback that returns a value from the held ViewHolder, with the index fixed
 * at construction: index 0 calls provideFirstValue and every other index calls provideSecondValue.
 */
package uk.co.valroro.feature.notification.ui;

import kotlin.jvm.functions.Function0;

public final class NotificationHeaderViewHolderSupplier implements Function0 {
    public final int index;
    public final NotificationHeaderAdapter.ViewHolder holder;

    public NotificationHeaderViewHolderSupplier(final NotificationHeaderAdapter.ViewHolder holder, final int index) {
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: {
                return NotificationHeaderAdapter.ViewHolder.provideFirstValue(holder);
            }
            // Covers 1 and any other non-zero index.
            default: {
                return NotificationHeaderAdapter.ViewHolder.provideSecondValue(holder);
            }
        }
    }
}
