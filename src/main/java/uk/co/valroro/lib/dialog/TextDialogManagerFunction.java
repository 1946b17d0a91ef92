/*
 * Adapts a fragment, a request key and a result callback into a two-argument Kotlin function. It
 * receives a fragment-result key and Bundle, then forwards everything to one of two dialog
 * managers chosen by the selector.
 */
package uk.co.valroro.lib.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextDialogManagerFunction implements Function2 {
    public final int selector;
    public final Fragment fragment;
    public final String requestKey;
    public final Function1 callback;

    public TextDialogManagerFunction(Fragment fragment, String requestKey, Function1 callback, int selector) {
        this.selector = selector;
        this.fragment = fragment;
        this.requestKey = requestKey;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object resultKey, Object result) {
        // Arguments arrive untyped. These casts assume a String and a Bundle, and any other type
        // throws ClassCastException.
        String key = (String) resultKey;
        Bundle bundle = (Bundle) result;
        // 0 routes to TextItemDialog. Any other value routes to TextSwitchDialog.
        switch (this.selector) {
            case 0:
                return TextItemDialog.Manager.handleResult(this.fragment, this.requestKey, this.callback, key, bundle);
            default:
                return TextSwitchDialog.Manager.handleResult(this.fragment, this.requestKey, this.callback, key, bundle);
        }
    }
}
