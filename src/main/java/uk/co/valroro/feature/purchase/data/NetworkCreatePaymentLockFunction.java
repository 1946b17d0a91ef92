/*
 * Adapts three NetworkCreatePaymentLock steps to Kotlin Function1. invoke casts its argument to
 * Configuration for index 0, to CreatePaymentLock.State for index 1, and to Throwable for any
 * other index, including negatives. It then returns whatever the chosen static method returns.
 */
package uk.co.valroro.feature.purchase.data;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.configuration.domain.Configuration;
import uk.co.valroro.feature.purchase.domain.CreatePaymentLock;

public final class NetworkCreatePaymentLockFunction implements Function1 {
    public final int index;
    public final NetworkCreatePaymentLock lock;

    public NetworkCreatePaymentLockFunction(NetworkCreatePaymentLock networkCreatePaymentLock, int index) {
        this.index = index;
        this.lock = networkCreatePaymentLock;
    }

    @Override
    public final Object invoke(Object obj) {
        switch(this.index) {
            case 0:
                return NetworkCreatePaymentLock.selectCreateSource$lambda$1(this.lock, (Configuration)obj);
            case 1:
                return NetworkCreatePaymentLock.saveState$lambda$7(this.lock, (CreatePaymentLock.State)obj);
            default:
                return NetworkCreatePaymentLock.handleCreateError$lambda$9(this.lock, (Throwable)obj);
        }
    }
}
