/*
 * Exposes five state getters of LinkPreviewController.PreviewViewModel as Kotlin Function0 values
 * bound to one State. invoke passes the stored state to the static method chosen by the index and
 * returns whatever that method returns.
 */
package uk.co.valroro.feature.preview.ui;

import kotlin.jvm.functions.Function0;

public final class PreviewStateSupplier implements Function0 {
    public final int index;
    public final LinkPreviewController.PreviewViewModel.State state;

    public PreviewStateSupplier(LinkPreviewController.PreviewViewModel.State state, int index) {
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        LinkPreviewController.PreviewViewModel.State state = this.state;
        // Indices 0 to 3 are explicit. Any other value, for example 4, reads through
        // getOnConsumedState$lambda$4.
        switch (index) {
            case 0:
                return LinkPreviewController.PreviewViewModel.getPreviewData$lambda$1(state);
            case 1:
                return LinkPreviewController.PreviewViewModel.getLoadingState$lambda$2(state);
            case 2:
                return LinkPreviewController.PreviewViewModel.getThrowableState$lambda$3(state);
            case 3:
                return LinkPreviewController.PreviewViewModel.getClosePreviewState$lambda$0(state);
            default:
                return LinkPreviewController.PreviewViewModel.getOnConsumedState$lambda$4(state);
        }
    }
}
