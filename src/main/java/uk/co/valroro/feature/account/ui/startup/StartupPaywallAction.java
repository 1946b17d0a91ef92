/*
 * Single-argument action holding an untyped target whose meaning depends on the selector. With 0,
 * the target is cast to StartupViewModel.SessionContext and passed with a Paywall to
 * createAuthenticatedUser; with any other value, it is cast to StartupActivity and passed a
 * Dialog.
 */
package uk.co.valroro.feature.account.ui.startup;

import android.app.Dialog;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.paywall.domain.Paywall;

public final class StartupPaywallAction implements Function1 {
    public final int selector;
    public final Object target;

    public StartupPaywallAction(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object object) {
        int selector = this.selector;
        Object target = this.target;
        switch (selector) {
            default: {
                return StartupActivity.lockDialogCallback((StartupActivity)target, (Dialog)object);
            }
            case 0:
        }
        return StartupViewModel.createAuthenticatedUser((StartupViewModel.SessionContext)target, (Paywall)object);
    }
}
