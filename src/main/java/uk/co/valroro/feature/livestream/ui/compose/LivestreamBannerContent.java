/*
 * Has no selector and always calls goLiveBannerReordered. It passes the captured modifier, index,
 * content and two flag ints, followed by the composer and int supplied at call time.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LivestreamBannerContent implements Function2 {
    public final Modifier $modifier;
    public final int $index;
    public final Function0 $content;
    public final int $$changed;
    public final int $$default;

    /**
     * The parameters map out of field order: the first int is $index, the second $$changed and the
     * third $$default. BannerContentRenderer uses the same signature shape but treats its third
     * int as a selector, so the two are not interchangeable.
     */
    public LivestreamBannerContent(int i, int i2, int i3, Modifier modifier, Function0 function0) {
        this.$modifier = modifier;
        this.$index = i;
        this.$content = function0;
        this.$$changed = i2;
        this.$$default = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        int i2 = this.$$changed;
        int i3 = this.$$default;
        return HostLivestreamBannerKt.goLiveBannerReordered(this.$modifier, this.$index, this.$content, i2, i3, composer, intValue);
    }
}
