/*
 * Wraps a LessonDetailsViewModel and a kind code as a Kotlin no-argument function that calls one
 * of four static view model actions and returns its result.
 */
package uk.co.valroro.feature.lms.ui.lesson;

import kotlin.jvm.functions.Function0;

public final class LessonDetailsViewModelSupplier implements Function0 {
    // Selects which view model callback this instance forwards to.
    public final int kind;
    public final LessonDetailsViewModel viewModel;

    public LessonDetailsViewModelSupplier(LessonDetailsViewModel lessonDetailsViewModel, int i) {
        this.kind = i;
        this.viewModel = lessonDetailsViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LessonDetailsViewModel.onRefresh(this.viewModel);
            case 1:
                return LessonDetailsViewModel.onRetry(this.viewModel);
            case 2:
                return LessonDetailsViewModel.onComplete(this.viewModel);
            // Kind 3 and every other unlisted code close.
            default:
                return LessonDetailsViewModel.onClose(this.viewModel);
        }
    }
}
