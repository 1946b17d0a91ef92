/*
 * No-argument action bound to a StartupActivity that calls one of three static StartupActivity
 * methods, chosen by the selector, and returns that method's result unchanged.
 */
package uk.co.valroro.feature.account.ui.startup;

import kotlin.jvm.functions.Function0;

public final class StartupActivityAction implements Function0 {
    public final int selector;
    public final StartupActivity activity;

    public StartupActivityAction(StartupActivity startupActivity, int selector) {
        this.selector = selector;
        this.activity = startupActivity;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        StartupActivity startupActivity = this.activity;
        // 0 calls openHomeCallback and 1 calls inflateBinding; any other value, such as 2 or -1,
        // falls out of the switch to onAgreementAcceptedCallback.
        switch (selector) {
            case 0: {
                return StartupActivity.openHomeCallback(startupActivity);
            }
            case 1: {
                return StartupActivity.inflateBinding(startupActivity);
            }
        }
        return StartupActivity.onAgreementAcceptedCallback(startupActivity);
    }
}
