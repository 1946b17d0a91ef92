/*
 * Adapts a dialog-builder lambda so StartupActivity can pass a MessageDialogBuilder to one of two
 * static StartupActivity callbacks, picked by the selector fixed at construction. The captured
 * activity and Function0 callback are passed along with the builder and are not changed here.
 */
package uk.co.valroro.feature.account.ui.startup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.dialog.MessageDialogBuilder;

public final class MessageDialogAction implements Function1 {
    public final int selector;
    public final StartupActivity activity;
    public final Function0 callback;

    public MessageDialogAction(StartupActivity startupActivity, Function0 callback, int selector) {
        this.selector = selector;
        this.activity = startupActivity;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object object) {
        int selector = this.selector;
        // The cast throws ClassCastException if invoke receives anything other than a
        // MessageDialogBuilder.
        MessageDialogBuilder messageDialogBuilder = (MessageDialogBuilder)object;
        // Selector 0 has no body, so it leaves the switch and reaches showMessageDialogCallback;
        // every other value, such as 1 or -1, takes the default branch to showRetryDialogCallback.
        switch (selector) {
            default: {
                return StartupActivity.showRetryDialogCallback(this.activity, this.callback, messageDialogBuilder);
            }
            case 0:
        }
        return StartupActivity.showMessageDialogCallback(this.activity, this.callback, messageDialogBuilder);
    }
}
