package uk.co.valroro.feature.account.ui.passwordreset;

import kotlin.jvm.functions.Function0;

/**
 * Adapts a call with no arguments to one of PasswordResetViewModel's static handlers on target.
 */
public final class PasswordResetViewModelFunction implements Function0 {
    public final int switching_field;
    public final PasswordResetViewModel target;

    public PasswordResetViewModelFunction(PasswordResetViewModel passwordResetViewModel, int index) {
        this.switching_field = index;
        this.target = passwordResetViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 selects the primary action and 1 the secondary action; every other index falls through
        // to the dismiss action, whose result is returned unchanged.
        switch (this.switching_field) {
            case 0:
                return PasswordResetViewModel.handlePrimaryAction(this.target);
            case 1:
                return PasswordResetViewModel.handleSecondaryAction(this.target);
            default:
                return PasswordResetViewModel.handleDismissAction(this.target);
        }
    }
}
