/*
 * Holds the arguments of one of two composable calls and replays them when invoked with a Composer
 * and an int. The constructor used fixes the type: the PagerState constructor sets 0 and leads to
 * WalkthroughFragmentKt.recomposeWalkthroughSlides, and the MessageSubmitState constructor sets 1
 * and leads to LivestreamTextFieldKt.recomposeLivestreamTextField. The untyped fields state, extra
 * and callback hold different classes per variant and are cast back in invoke.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.livestream.ui.compose.LivestreamTextFieldKt;
import uk.co.valroro.feature.livestream.ui.compose.MessageSubmitState;

public final class LivestreamComposable implements Function2 {
    /**
     * Passed unchanged to the target as its changed argument alongside defaults; it is separate
     * from the int received by invoke.
     */
    public final int changed;
    public final int defaults;
    public final int type;
    public final Modifier modifier;
    /**
     * A PagerState for type 0 and a MessageSubmitState for type 1; the cast in invoke depends on
     * the constructor having set the matching type.
     */
    public final Object state;
    public final String text;
    public final boolean flag;
    /**
     * A List for type 0 and a FocusRequester for type 1.
     */
    public final Object extra;
    /**
     * A Function2 for type 0 and a Function1 for type 1, cast back to that interface before the
     * call.
     */
    public final Function callback;

    public LivestreamComposable(Modifier modifier, PagerState pagerState, String str, boolean z, List list, Function2 function2, int i, int i2) {
        this.type = 0;
        this.modifier = modifier;
        this.state = pagerState;
        this.text = str;
        this.flag = z;
        this.extra = list;
        this.callback = function2;
        this.changed = i;
        this.defaults = i2;
    }

    public LivestreamComposable(Modifier modifier, String str, boolean z, MessageSubmitState messageSubmitState, FocusRequester focusRequester, Function1 function1, int i, int i2) {
        this.type = 1;
        this.modifier = modifier;
        this.text = str;
        this.flag = z;
        this.state = messageSubmitState;
        this.extra = focusRequester;
        this.callback = function1;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.type;
        switch (i) {
            case 0: {
                Composer composer = (Composer) obj;
                // Unboxing obj2 throws NullPointerException if the caller passes null instead of
                // an Integer.
                int intValue = (Integer) obj2;
                int changed = this.changed;
                int defaults = this.defaults;
                return WalkthroughFragmentKt.recomposeWalkthroughSlides(this.modifier, (PagerState) this.state, this.text, this.flag, (List) this.extra, (Function2) this.callback, changed, defaults, composer, intValue);
            }
            // Only type 1 reaches here, because the two constructors set no other value and the
            // field is final.
            default: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                int changed = this.changed;
                int defaults = this.defaults;
                return LivestreamTextFieldKt.recomposeLivestreamTextField(this.modifier, this.text, this.flag, (MessageSubmitState) this.state, (FocusRequester) this.extra, (Function1) this.callback, changed, defaults, composer, intValue);
            }
        }
    }
}
