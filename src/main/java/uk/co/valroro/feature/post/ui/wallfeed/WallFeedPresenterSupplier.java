/*
 * Supplies a no-argument function from a WallFeedPresenter: type 0 returns onPrimaryAction, and
 * any other type returns onSecondaryAction, each called with the stored presenter.
 */
package uk.co.valroro.feature.post.ui.wallfeed;

import kotlin.jvm.functions.Function0;

public final class WallFeedPresenterSupplier implements Function0 {
    public final int type;
    public final WallFeedPresenter presenter;

    public WallFeedPresenterSupplier(WallFeedPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return WallFeedPresenter.onPrimaryAction(this.presenter);
            default:
                return WallFeedPresenter.onSecondaryAction(this.presenter);
        }
    }
}
