/*
 * Forwards a composable content call to one of two targets chosen by a selector fixed at
 * construction. Each target receives the captured modifier, the content lambda and two flag ints,
 * followed by the composer and int that the caller supplies. invoke reads every field before
 * switching, so both targets get the same arguments in the same order.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BannerContentRenderer implements Function2 {
    public final int selector;
    public final Modifier $modifier;
    public final Function0 $content;
    public final int $$changed;
    public final int $$default;

    /**
     * The parameter order differs from the field order: the third int becomes the selector, and
     * the first and second become $$changed and $$default.
     */
    public BannerContentRenderer(int i, int i2, int i3, Modifier modifier, Function0 function0) {
        this.selector = i3;
        this.$$changed = i;
        this.$$default = i2;
        this.$modifier = modifier;
        this.$content = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.selector;
        int i2 = this.$$changed;
        int i3 = this.$$default;
        Modifier modifier = this.$modifier;
        Function0 function0 = this.$content;
        Composer composer = (Composer) obj;
        // The second argument is unboxed before the switch, so a null throws NullPointerException
        // whichever target is selected.
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return HostLivestreamBannerKt.notifyMembersBannerReordered(modifier, function0, i2, i3, composer, intValue);
            default:
                return LivestreamButtonsKt.invokeCloseButton(modifier, function0, i2, i3, composer, intValue);
        }
    }
}
