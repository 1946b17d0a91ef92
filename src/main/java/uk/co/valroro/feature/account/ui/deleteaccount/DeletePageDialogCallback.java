/*
 * Wraps two DeletePageDialogs handlers for the log-out dialog as Kotlin functions: one handles
 * confirmation with the dialog interface, the other configures the dialog's builder.
 */
package uk.co.valroro.feature.account.ui.deleteaccount;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.dialog.MessageDialogBuilder;

public final class DeletePageDialogCallback implements Function1 {
    public final int kind;
    public final Fragment fragment;
    public final LogOutAction logOutAction;

    /**
     * Only the parameter order picks the kind: action first gives the confirm handler (kind 0),
     * and fragment first gives the builder configurator (kind 1).
     */
    public DeletePageDialogCallback(LogOutAction logOutAction, Fragment fragment) {
        this.kind = 0;
        this.logOutAction = logOutAction;
        this.fragment = fragment;
    }

    public DeletePageDialogCallback(Fragment fragment, LogOutAction logOutAction) {
        this.kind = 1;
        this.fragment = fragment;
        this.logOutAction = logOutAction;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0: {
                return DeletePageDialogs.onLogOutConfirmed(this.logOutAction, this.fragment, (DialogInterface)object);
            }
            // Kind is only ever 0 or 1, so only the builder-configuring instance reaches this
            // branch.
            default: {
                return DeletePageDialogs.configureLogOutDialog(this.fragment, this.logOutAction, (MessageDialogBuilder)object);
            }
        }
    }
}
