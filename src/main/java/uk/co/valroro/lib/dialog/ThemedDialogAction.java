/*
 * Combines a FragmentActivity and a callback into a one-argument Kotlin function. On invoke, it
 * forwards both, together with the received dialog or dialog interface, to one of six
 * ThemedDialogExtKt handlers picked by the selector. The same class serves dialog setup and the
 * neutral, negative and positive button handlers.
 */
package uk.co.valroro.lib.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThemedDialogAction implements Function1 {
    public final int selector;
    public final FragmentActivity activity;
    public final Function1 callback;

    public ThemedDialogAction(FragmentActivity activity, Function1 callback, int selector) {
        this.selector = selector;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Takes the same values in the other argument order. Both constructors leave the object in the
     * same state.
     */
    public ThemedDialogAction(Function1 callback, FragmentActivity activity, int selector) {
        this.selector = selector;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases 0 and 3 cast the argument to Dialog and the others cast it to DialogInterface. Any
        // selector above 4 uses the neutral listener handler. Every branch returns Unit.INSTANCE,
        // so callers get no value back from the handlers.
        switch (this.selector) {
            case 0:
                ThemedDialogExtKt.inDialog(this.callback, this.activity, (Dialog) obj);
                return Unit.INSTANCE;
            case 1:
                ThemedDialogExtKt.inNeutralButton(this.activity, this.callback, (DialogInterface) obj);
                return Unit.INSTANCE;
            case 2:
                ThemedDialogExtKt.inNegativeButton(this.activity, this.callback, (DialogInterface) obj);
                return Unit.INSTANCE;
            case 3:
                ThemedDialogExtKt.inDialogInBuilder(this.callback, this.activity, (Dialog) obj);
                return Unit.INSTANCE;
            case 4:
                ThemedDialogExtKt.inPositiveButton(this.activity, this.callback, (DialogInterface) obj);
                return Unit.INSTANCE;
            default:
                ThemedDialogExtKt.inNeutralButtonInDialogListener(this.activity, this.callback, (DialogInterface) obj);
                return Unit.INSTANCE;
        }
    }
}
