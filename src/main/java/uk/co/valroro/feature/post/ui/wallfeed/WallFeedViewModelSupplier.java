/*
 * Supplies a no-argument function from a WallFeedViewModel: type 0 returns createPrimaryValue, and
 * any other type returns createSecondaryValue, each computed from the stored view model on every
 * invoke.
 */
package uk.co.valroro.feature.post.ui.wallfeed;

import kotlin.jvm.functions.Function0;

public final class WallFeedViewModelSupplier implements Function0 {
    public final int type;
    public final WallFeedViewModel viewModel;

    public WallFeedViewModelSupplier(WallFeedViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return WallFeedViewModel.createPrimaryValue(this.viewModel);
            default:
                return WallFeedViewModel.createSecondaryValue(this.viewModel);
        }
    }
}
