/*
 * No-argument action bound to a StartupActivity and a view-model state, which calls one of two
 * StartupActivity callbacks with both.
 */
package uk.co.valroro.feature.account.ui.startup;

import kotlin.jvm.functions.Function0;

public final class StartupStateAction implements Function0 {
    public final int selector;
    public final StartupActivity activity;
    public final StartupViewModel.State state;

    /**
     * Putting the activity first sets selector 0, which runs openPolicyCallback; the overload
     * taking the state first sets 1, which runs handleTermsStateCallback, so argument order alone
     * picks the behaviour.
     */
    public StartupStateAction(StartupActivity startupActivity, StartupViewModel.State state) {
        this.selector = 0;
        this.activity = startupActivity;
        this.state = state;
    }

    public StartupStateAction(StartupViewModel.State state, StartupActivity startupActivity) {
        this.selector = 1;
        this.state = state;
        this.activity = startupActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            default: {
                StartupViewModel.State state = this.state;
                return StartupActivity.handleTermsStateCallback(this.activity, state);
            }
            case 0: 
        }
        return StartupActivity.openPolicyCallback(this.activity, this.state);
    }
}
