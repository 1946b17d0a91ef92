/*
 * A Function0 that captures one object and passes it to one of six static methods chosen by the
 * type. Most of these are in WalkthroughFragmentKt and its nested classes, while type 2 goes to
 * UserFieldView.fromContext with a Context. Each case casts the target, so its class must match
 * the type, and any value outside 0 to 4 reaches the side-effects case.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import android.content.Context;

import androidx.compose.foundation.pager.PagerState;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class OnboardingSupplier implements Function0 {
    public final int type;
    public final Object target;

    public OnboardingSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                return WalkthroughFragmentKt$WalkthroughPage$2.walkthroughPageAction((WalkthroughViewModel) obj);
            case 1:
                return WalkthroughFragmentKt$WalkthroughSlides$1$1$1.pagerStateAction((PagerState) obj);
            case 2:
                return UserFieldView.fromContext((Context) obj);
            case 3:
                // Cases 3 to 5 each forward a single captured value, a String, a List or a
                // WalkthroughSideEffects, and return whatever WalkthroughFragmentKt returns.
                return WalkthroughFragmentKt.walkthroughPageTitle((String) obj);
            case 4:
                return WalkthroughFragmentKt.walkthroughPageSteps((List) obj);
            default:
                return WalkthroughFragmentKt.walkthroughSlidesSideEffects((WalkthroughSideEffects) obj);
        }
    }
}
