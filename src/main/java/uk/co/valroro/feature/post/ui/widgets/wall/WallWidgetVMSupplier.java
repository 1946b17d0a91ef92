/*
 * Supplies no-argument WallWidgetVM actions as Kotlin Function0. Index 0 runs
 * resetPollMenu$lambda$8, index 1 runs resetShare$lambda$10, and every other value runs
 * clearLoadMoreMenu$lambda$16. invoke returns that method's result.
 */
package uk.co.valroro.feature.post.ui.widgets.wall;

import kotlin.jvm.functions.Function0;

public final class WallWidgetVMSupplier implements Function0 {
    /**
     * Fixed at construction, so a given instance runs the same action on every invoke.
     */
    public final int index;
    public final WallWidgetVM viewModel;

    public WallWidgetVMSupplier(WallWidgetVM wallWidgetVM, int index) {
        this.index = index;
        this.viewModel = wallWidgetVM;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        WallWidgetVM wallWidgetVM = this.viewModel;
        switch (index) {
            case 0:
                return WallWidgetVM.resetPollMenu$lambda$8(wallWidgetVM);
            case 1:
                return WallWidgetVM.resetShare$lambda$10(wallWidgetVM);
            default:
                return WallWidgetVM.clearLoadMoreMenu$lambda$16(wallWidgetVM);
        }
    }
}
