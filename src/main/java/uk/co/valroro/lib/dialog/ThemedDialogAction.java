package uk.co.valroro.lib.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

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
     * This constructor differs from the one above only in argument order. Both store the same
     * fields.
     */
    public ThemedDialogAction(Function1 callback, FragmentActivity activity, int selector) {
        this.selector = selector;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selectors 0 and 3 expect a Dialog. Selectors 1, 2, 4 and any higher value expect a
        // DialogInterface, and a mismatched argument throws ClassCastException.
        switch (this.selector) {
            case 0:
                return ThemedDialogExtKt.inDialog(this.callback, this.activity, (Dialog) obj);
            case 1:
                return ThemedDialogExtKt.inNeutralButton(this.activity, this.callback, (DialogInterface) obj);
            case 2:
                return ThemedDialogExtKt.inNegativeButton(this.activity, this.callback, (DialogInterface) obj);
            case 3:
                return ThemedDialogExtKt.inDialogInBuilder(this.callback, this.activity, (Dialog) obj);
            case 4:
                return ThemedDialogExtKt.inPositiveButton(this.activity, this.callback, (DialogInterface) obj);
            // Any selector above 4 lands here.
            default:
                return ThemedDialogExtKt.inNeutralButtonInDialogListener(this.activity, this.callback, (DialogInterface) obj);
        }
    }
}
