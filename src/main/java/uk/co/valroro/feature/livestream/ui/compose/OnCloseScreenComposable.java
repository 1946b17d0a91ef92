/*
 * Runs one of two close-screen composables again, the content for classId 0 and the dialog
 * otherwise, as a Function2 taking a Composer and an int. The onClose and onDismiss actions and
 * the changed value are captured once and forwarded unchanged, so every rerun sees the same
 * callbacks. The int argument is unboxed and throws NullPointerException if null.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OnCloseScreenComposable implements Function2 {
    // Selects which composable invoke() restarts.
    public final int classId;
    public final Function0 onClose;
    public final Function0 onDismiss;
    public final int changed;

    public OnCloseScreenComposable(Function0 onClose, Function0 onDismiss, int changed, int classId) {
        this.classId = classId;
        this.onClose = onClose;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                return OnCloseScreenKt.closeScreenContent(this.onClose, this.onDismiss, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return OnCloseScreenKt.closeScreenDialog(this.onClose, this.onDismiss, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
