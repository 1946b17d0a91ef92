/*
 * Wraps one of two composable calls, chosen by caseIndex, as a Function2 taking a Composer and a
 * boxed int. Both arguments are cast and unboxed before the switch, so a wrong-typed argument
 * fails whichever case is chosen.
 */
package uk.co.valroro.compose.runtime;

import androidx.compose.runtime.Composer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.livestream.ui.compose.KeyboardOverlayPopupKt;

public final class OverlayLambda implements Function2 {
    public final int caseIndex;
    /**
     * Stored as the common Function supertype; case 0 casts it to Function2 and the default case
     * to Function1, so its arity must match the index.
     */
    public final Function callback;
    public final int changedFlags;

    public OverlayLambda(Function callback, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.caseIndex;
        Function function = this.callback;
        Composer $composer = (Composer) composerArg;
        int $changed = (Integer) changedArg;
        switch (i) {
            case 0:
                return CompositionLocalsKt.recomposeCompositionLocals((Function2) function, this.changedFlags, $composer, $changed);
            // Any index other than 0, including negatives, selects the keyboard overlay popup.
            default:
                return KeyboardOverlayPopupKt.recomposeKeyboardOverlayPopup((Function1) function, this.changedFlags, $composer, $changed);
        }
    }
}
