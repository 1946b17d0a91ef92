/*
 * Routes a single-argument callback to EditAccountFragment with the captured fragment and
 * Snackbars. Type 0 forwards an EditAccountViewModel.State to onStateChanged, and every other type
 * forwards an EditAccountViewModel.OnUpdate to onUpdate. The static method's return value becomes
 * the callback's result.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.ui.Snackbars;

public final class EditAccountSnackbarCallback implements Function1 {
    public final int type;
    public final EditAccountFragment fragment;
    /**
     * Both branches read this one field, so the state handler and the update handler are given the
     * same Snackbars object.
     */
    public final Snackbars snackbars;

    public EditAccountSnackbarCallback(EditAccountFragment editAccountFragment, Snackbars snackbars, int i) {
        this.type = i;
        this.fragment = editAccountFragment;
        this.snackbars = snackbars;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        switch (i) {
            case 0:
                return EditAccountFragment.onStateChanged(this.fragment, this.snackbars, (EditAccountViewModel.State) obj);
            default:
                return EditAccountFragment.onUpdate(this.fragment, this.snackbars, (EditAccountViewModel.OnUpdate) obj);
        }
    }
}
