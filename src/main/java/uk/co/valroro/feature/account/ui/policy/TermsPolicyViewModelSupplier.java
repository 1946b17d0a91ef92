/*
 * Adapts a call with no arguments to a TermsPolicyViewModel handler on target: index 0 resets
 * policy acceptance, and any other index handles the accept dialog being dismissed.
 */
package uk.co.valroro.feature.account.ui.policy;

import kotlin.jvm.functions.Function0;

public final class TermsPolicyViewModelSupplier implements Function0 {
    public final int switching_field;
    public final TermsPolicyViewModel target;

    public TermsPolicyViewModelSupplier(TermsPolicyViewModel termsPolicyViewModel, int index) {
        this.switching_field = index;
        this.target = termsPolicyViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return TermsPolicyViewModel.handleResetAcceptPolicy(this.target);
            default:
                return TermsPolicyViewModel.handleAcceptDismissed(this.target);
        }
    }
}
