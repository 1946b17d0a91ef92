/*
 * Wraps a StickersViewModel as a Kotlin callback for sticker loading, with kind 0 acting as the
 * error handler and any other kind as the success handler.
 */
package uk.co.valroro.feature.comment.ui.sticker;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class StickersResultHandler implements Function1 {
    public final int kind;
    public final StickersViewModel model;

    public StickersResultHandler(StickersViewModel stickersViewModel, int i) {
        this.kind = i;
        this.model = stickersViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        StickersViewModel stickersViewModel = this.model;
        // Kind 0 expects a Throwable and every other kind a List; a wrong argument type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return StickersViewModel.onStickersError(stickersViewModel, (Throwable) obj);
            default:
                return StickersViewModel.onStickersLoaded(stickersViewModel, (List) obj);
        }
    }
}
