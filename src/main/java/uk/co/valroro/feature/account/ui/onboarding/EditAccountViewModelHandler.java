/*
 * Turns one Function1 into three EditAccountViewModel handlers keyed by the constructor's int.
 * Type 0 and any value other than 0 or 1 both take a Throwable, going to onSubmitError and
 * onSubmitFailure respectively, while type 1 takes a loaded Account.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.Account;

public final class EditAccountViewModelHandler implements Function1 {
    public final int type;
    public final EditAccountViewModel viewModel;

    public EditAccountViewModelHandler(EditAccountViewModel editAccountViewModel, int i) {
        this.type = i;
        this.viewModel = editAccountViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        switch (i) {
            case 0:
                // The cast throws ClassCastException if a non-null argument is not a Throwable, so
                // the type chosen must match what is fed to this handler.
                return EditAccountViewModel.onSubmitError(this.viewModel, (Throwable) obj);
            case 1:
                return EditAccountViewModel.onAccountLoaded(this.viewModel, (Account) obj);
            default:
                return EditAccountViewModel.onSubmitFailure(this.viewModel, (Throwable) obj);
        }
    }
}
