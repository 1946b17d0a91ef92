/*
 * Adapts five DeleteAccountViewModel handlers to one single-argument Kotlin function, choosing the
 * handler by an integer code fixed at construction. invoke casts its argument to the type that
 * handler expects, so pairing a code with the wrong argument type throws ClassCastException when
 * the function is called.
 */
package uk.co.valroro.feature.account.ui.deleteaccount;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.deleteaccount.DeleteAccountResult;
import uk.co.valroro.feature.paywall.domain.Paywall;

public final class DeleteAccountCallback implements Function1 {
    public final int kind;
    public final DeleteAccountViewModel viewModel;

    public DeleteAccountCallback(DeleteAccountViewModel deleteAccountViewModel, int n) {
        this.kind = n;
        this.viewModel = deleteAccountViewModel;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.kind;
        DeleteAccountViewModel deleteAccountViewModel = this.viewModel;
        switch (n) {
            case 0:
                return DeleteAccountViewModel.onDeleteAccountError(deleteAccountViewModel, (Throwable) object);
            case 1:
                return DeleteAccountViewModel.onDeleteAccountResult(deleteAccountViewModel, (DeleteAccountResult) object);
            case 2:
                return DeleteAccountViewModel.onPaywallLoaded(deleteAccountViewModel, (Paywall) object);
            case 3:
                return DeleteAccountViewModel.onPaywallError(deleteAccountViewModel, (Throwable) object);
            // Any code other than 0 to 3, including negative ones, reaches the page-change
            // handler, so the argument must then be a DeleteAccountPage.
            default:
                return DeleteAccountViewModel.onPageChanged(deleteAccountViewModel, (DeleteAccountPage) object);
        }
    }
}
