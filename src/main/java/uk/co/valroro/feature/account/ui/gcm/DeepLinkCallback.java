/*
 * Adapts three handlers that share one untyped target to a Kotlin function chosen by an integer
 * code.
 */
package uk.co.valroro.feature.account.ui.gcm;

import android.os.Bundle;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.deeplink.DeepLinkArguments;

public final class DeepLinkCallback implements Function1 {
    public final int kind;
    public final Object target;

    public DeepLinkCallback(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final Object invoke(Object object) {
        // Code 0 sends the state to the banner observer, code 1 leaves the switch to reach the
        // view model's deep-link handler, and any other code treats the target as a Bundle and the
        // argument as an extra's key.
        switch (this.kind) {
            default: {
                return DiscipleFirebaseMessagingService.getExtra((Bundle) this.target, (String) object);
            }
            case 0: {
                return DeepLinkBanner.ViewObserver.onStateChanged((DeepLinkBanner.ViewObserver)this.target, (DeepLinkBanner.State)object);
            }
            case 1:
        }
        return DeepLinkBanner.ViewModel.onDeepLinkReceived((DeepLinkBanner.ViewModel)this.target, (DeepLinkArguments)object);
    }
}
