/*
 * Delays a single call until invoked. The captured object is cast according to the selector and
 * passed to a function taking a lazy list state, snackbar data, a one-argument function or a
 * Context.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.SnackbarData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredInvoker implements Function0 {
    public final int selector;
    public final Object target;

    public DeferredInvoker(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.selector;
        Object obj = this.target;
        // Selectors 0 to 2 pick the first three branches, and any other value treats the target as
        // a Context. A mismatched pairing therefore fails with ClassCastException only when invoke
        // runs.
        switch (i) {
            case 0:
                return ChatKt$ScrollOnNewItemAppearance$1$1.firstVisibleItemIndex((LazyListState) obj);
            case 1:
                return SnackbarKt$BoldActionSnackbar$1.actionLabel((SnackbarData) obj);
            case 2:
                return HostPortraitScreenKt.invokeDismiss((Function1) obj);
            default:
                return LivestreamScreenKt.openSettings((Context) obj);
        }
    }
}
