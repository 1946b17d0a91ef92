/*
 * Supplies Application-bound values as Kotlin Function0 on each invoke. Index 0 calls
 * PaymentLockStorage.getPreferences$lambda$25, index 1 calls
 * BillingClientRxFactory.getBillingClientBuilder$lambda$26, and any other index calls
 * AuthInterceptor.getAuthInterceptor$lambda$27. Each gets the stored Application. Nothing is
 * cached, so repeated calls run the method again.
 */
package uk.co.valroro.feature.purchase.data;

import android.app.Application;

import kotlin.jvm.functions.Function0;

import uk.co.valroro.lib.billingclient.BillingClientRxFactory;
import uk.co.valroro.lib.network.AuthInterceptor;

public final class PurchaseDependencySupplier implements Function0 {
    public final int index;
    public final Application application;

    public PurchaseDependencySupplier(Application application, int index) {
        this.index = index;
        this.application = application;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        Application application = this.application;
        switch (index) {
            case 0:
                return PaymentLockStorage.getPreferences$lambda$25(application);
            case 1:
                return BillingClientRxFactory.getBillingClientBuilder$lambda$26(application);
            default:
                return AuthInterceptor.getAuthInterceptor$lambda$27(application);
        }
    }
}
