/*
 * A no-argument Function0 that calls one of three EditAccountViewModel static methods with the
 * captured view model each time it is invoked. Type 0 calls loadAccountAction, 1 calls
 * submitChangesAction, and any other value calls dismissErrorAction, and the result is returned as
 * is.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import kotlin.jvm.functions.Function0;

public final class EditAccountViewModelSupplier implements Function0 {
    public final int type;
    public final EditAccountViewModel viewModel;

    public EditAccountViewModelSupplier(EditAccountViewModel editAccountViewModel, int i) {
        this.type = i;
        this.viewModel = editAccountViewModel;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        switch (i) {
            case 0:
                return EditAccountViewModel.loadAccountAction(this.viewModel);
            case 1:
                return EditAccountViewModel.submitChangesAction(this.viewModel);
            default:
                return EditAccountViewModel.dismissErrorAction(this.viewModel);
        }
    }
}
