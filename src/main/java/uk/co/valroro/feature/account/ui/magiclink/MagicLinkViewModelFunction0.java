/*
 * Deferred call into MagicLinkViewModel: invoke returns provideValue when mode is 0 and
 * provideAlternateValue for any other mode, such as 1 or -1.
 */
package uk.co.valroro.feature.account.ui.magiclink;

import kotlin.jvm.functions.Function0;

public final class MagicLinkViewModelFunction0 implements Function0 {
    /**
     * Fixed at construction; only 0 is special, and every other value takes the alternate branch.
     */
    public final int mode;
    public final MagicLinkViewModel viewModel;

    public MagicLinkViewModelFunction0(MagicLinkViewModel magicLinkViewModel, int i) {
        this.mode = i;
        this.viewModel = magicLinkViewModel;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        MagicLinkViewModel magicLinkViewModel = this.viewModel;
        switch (i) {
            case 0:
                return MagicLinkViewModel.provideValue(magicLinkViewModel);
            default:
                return MagicLinkViewModel.provideAlternateValue(magicLinkViewModel);
        }
    }
}
