/*
 * Adapts two PermissionRequestHandler steps to the single Kotlin one-argument function type, so
 * one class serves both as the dialog builder setup and as the button callback. The constructor
 * that is used fixes the step: argument order, not a flag, selects it.
 */
package uk.co.valroro.lib.permission;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.dialog.MessageDialogBuilder;

// Shared callback: action 0 sets up the dialog builder, action 1 handles a dialog button.
public final class PermissionDialogHandler implements Function1 {
    public final int action;
    public final Activity activity;
    public final PermissionRequestHandler handler;

    public PermissionDialogHandler(Activity activity, PermissionRequestHandler handler) {
        this.action = 0;
        this.activity = activity;
        this.handler = handler;
    }

    public PermissionDialogHandler(PermissionRequestHandler handler, Activity activity) {
        this.action = 1;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        // Any action other than 0 goes to onDialogAction; p1 must then be a DialogInterface, or
        // the cast throws ClassCastException.
        switch (this.action) {
            case 0:
                return PermissionRequestHandler.configureDialog(this.activity, this.handler, (MessageDialogBuilder) p1);
            default:
                return PermissionRequestHandler.onDialogAction(this.handler, this.activity, (DialogInterface) p1);
        }
    }
}
