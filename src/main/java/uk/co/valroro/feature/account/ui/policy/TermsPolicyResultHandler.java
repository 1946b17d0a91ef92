/*
 * Adapts a one-argument callback to one of TermsPolicyViewModel's static handlers on target,
 * chosen by switching_field.
 */
package uk.co.valroro.feature.account.ui.policy;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.data.policy.TermsPolicyState;
import uk.co.valroro.feature.configuration.domain.Configuration;

public final class TermsPolicyResultHandler implements Function1 {
    public final int switching_field;
    public final TermsPolicyViewModel target;

    public TermsPolicyResultHandler(TermsPolicyViewModel termsPolicyViewModel, int index) {
        this.switching_field = index;
        this.target = termsPolicyViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Each case casts the argument to its handler's type: 0 and 3 take a Throwable, 1 takes a
        // TermsPolicyState, 2 takes a Configuration, and any other index takes an
        // AcceptedAgreement. A mismatched argument throws ClassCastException.
        switch (this.switching_field) {
            case 0:
                return TermsPolicyViewModel.handleStateLoadFailed(this.target, (Throwable) obj);
            case 1:
                return TermsPolicyViewModel.handleStateLoaded(this.target, (TermsPolicyState) obj);
            case 2:
                return TermsPolicyViewModel.handleConfigurationReport(this.target, (Configuration) obj);
            case 3:
                return TermsPolicyViewModel.handleReportFailure(this.target, (Throwable) obj);
            default:
                return TermsPolicyViewModel.handlePolicyAccepted(this.target, (AcceptedAgreement) obj);
        }
    }
}
