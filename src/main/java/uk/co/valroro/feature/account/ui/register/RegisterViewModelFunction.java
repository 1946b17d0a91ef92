/*
 * Adapts eight RegisterViewModel callbacks to a Kotlin one-argument function, choosing one by the
 * index fixed at construction and casting the untyped argument to the type that callback takes.
 */
package uk.co.valroro.feature.account.ui.register;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.Account;
import uk.co.valroro.feature.configuration.domain.Configuration;
import uk.co.valroro.lib.auth.AuthenticationToken;

public final class RegisterViewModelFunction implements Function1 {
    public final int index;
    public final RegisterViewModel model;

    public RegisterViewModelFunction(RegisterViewModel model, int index) {
        this.index = index;
        this.model = model;
    }

    // Dispatches to the view model callback selected by index.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.index;
        RegisterViewModel registerViewModel = this.model;
        // The caller must pair the index with the matching argument: 0, 2 and any index outside 0
        // to 6 take an AuthenticationToken, 1, 4 and 6 take a Throwable, 3 takes an Account and 5
        // takes a Configuration; a mismatch throws ClassCastException at the cast.
        switch (i) {
            case 0:
                return RegisterViewModel.onMagicLinkToken(registerViewModel, (AuthenticationToken) obj);
            case 1:
                return RegisterViewModel.postErrorHandler(registerViewModel, (Throwable) obj);
            case 2:
                return RegisterViewModel.onTokenRestore(registerViewModel, (AuthenticationToken) obj);
            case 3:
                return RegisterViewModel.onAccountRegistered(registerViewModel, (Account) obj);
            case 4:
                return RegisterViewModel.onRegistrationError(registerViewModel, (Throwable) obj);
            case 5:
                return RegisterViewModel.formModeFor(registerViewModel, (Configuration) obj);
            case 6:
                return RegisterViewModel.postErrorCallback(registerViewModel, (Throwable) obj);
            default:
                return RegisterViewModel.onTokenRestoreAction(registerViewModel, (AuthenticationToken) obj);
        }
    }
}
