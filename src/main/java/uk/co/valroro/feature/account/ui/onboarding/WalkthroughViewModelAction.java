/*
 * Adapts an int-taking callback to one of three WalkthroughViewModel step handlers chosen by mode:
 * 0 selects the step, 1 skips to it, and any other value shows it.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import kotlin.jvm.functions.Function1;

public final class WalkthroughViewModelAction implements Function1 {
    public final int mode;
    public final WalkthroughViewModel viewModel;

    public WalkthroughViewModelAction(WalkthroughViewModel walkthroughViewModel, int i) {
        this.mode = i;
        this.viewModel = walkthroughViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        // The argument is unboxed before the switch, so a null or non-Integer argument fails for
        // every mode.
        int intValue = ((Integer) obj).intValue();
        WalkthroughViewModel viewModel = this.viewModel;
        switch (i) {
            case 0:
                return WalkthroughFragmentKt$WalkthroughPage$2.selectStepFromModel(viewModel, intValue);
            case 1:
                return WalkthroughFragmentKt$WalkthroughPage$2.skipToStepFromModel(viewModel, intValue);
            default:
                return WalkthroughFragmentKt$WalkthroughPage$2.showStepFromModel(viewModel, intValue);
        }
    }
}
