/*
 * Adapts one of two RegisterViewModel callbacks to an RxJava Action, choosing between them by the
 * index given at construction.
 */
package uk.co.valroro.feature.account.ui.register;

import io.reactivex.functions.Action;

public final class RegisterViewModelAction implements Action {
    public final int index;
    public final RegisterViewModel model;

    public RegisterViewModelAction(RegisterViewModel model, int index) {
        this.index = index;
        this.model = model;
    }

    // Dispatches to the view model callback selected by index.
    @Override // io.reactivex.functions.Action
    public final void run() {
        int i = this.index;
        RegisterViewModel registerViewModel = this.model;
        // Index 0 clears the cache; every other value, not only 1 and including negatives, saves
        // the server URL.
        switch (i) {
            case 0:
                RegisterViewModel.onClearCache(registerViewModel);
                return;
            default:
                RegisterViewModel.saveServerUrlAction(registerViewModel);
                return;
        }
    }
}
