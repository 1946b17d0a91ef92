/*
 * Adapts two email-confirmation ViewModel handlers to a Kotlin function chosen by an integer code.
 */
package uk.co.valroro.feature.account.ui.email;

import kotlin.jvm.functions.Function1;

public final class EmailViewModelCallback implements Function1 {
    public final int kind;
    public final EmailConfirmationFragment.ViewModel viewModel;

    public EmailViewModelCallback(EmailConfirmationFragment.ViewModel viewModel, int n) {
        this.kind = n;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.kind;
        EmailConfirmationFragment.ViewModel viewModel = this.viewModel;
        // Code 0 skips the default branch and leaves the switch to reach the error handler; every
        // other code returns the result handler, with the argument cast to Boolean.
        switch (n) {
            default: {
                return EmailConfirmationFragment.ViewModel.onEmailConfirmationResult(viewModel, (Boolean)object);
            }
            case 0:
        }
        return EmailConfirmationFragment.ViewModel.onEmailConfirmationError(viewModel, (Throwable)object);
    }
}
