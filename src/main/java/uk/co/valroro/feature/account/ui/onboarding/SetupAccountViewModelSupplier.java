/*
 * A Function0 that calls a SetupAccountViewModel static method with the captured view model each
 * time it is invoked. Type 0 calls onSelectAvatarAction, 1 calls onResetAvatarLoading, and any
 * other value calls onRetryFetchCustomUserFields. It takes no input, so only the type set at
 * construction changes what runs.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import kotlin.jvm.functions.Function0;

public final class SetupAccountViewModelSupplier implements Function0 {
    public final int type;
    public final SetupAccountViewModel viewModel;

    public SetupAccountViewModelSupplier(SetupAccountViewModel setupAccountViewModel, int i) {
        this.type = i;
        this.viewModel = setupAccountViewModel;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        switch (i) {
            case 0:
                return SetupAccountViewModel.onSelectAvatarAction(this.viewModel);
            case 1:
                return SetupAccountViewModel.onResetAvatarLoading(this.viewModel);
            default:
                return SetupAccountViewModel.onRetryFetchCustomUserFields(this.viewModel);
        }
    }
}
