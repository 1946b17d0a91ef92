/*
 * Adapts one Function1 to two dialog steps in EditAccountFragment$finishCallback$1, chosen by the
 * int fixed at construction. Type 0 passes a MessageDialogBuilder to configureDialog, and any
 * other value passes a DialogInterface to onDialogAction, each together with the captured
 * fragment.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.dialog.MessageDialogBuilder;

public final class EditAccountDialogCallback implements Function1 {
    /**
     * Read on each invoke; 0 means builder configuration, and anything else, such as 1 or -1,
     * means the dialog action.
     */
    public final int type;
    public final EditAccountFragment fragment;

    public EditAccountDialogCallback(EditAccountFragment editAccountFragment, int i) {
        this.type = i;
        this.fragment = editAccountFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        switch (i) {
            case 0:
                return EditAccountFragment$finishCallback$1.configureDialog(this.fragment, (MessageDialogBuilder) obj);
            default:
                return EditAccountFragment$finishCallback$1.onDialogAction(this.fragment, (DialogInterface) obj);
        }
    }
}
