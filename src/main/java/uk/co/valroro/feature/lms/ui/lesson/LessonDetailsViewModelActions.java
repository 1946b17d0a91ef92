/*
 * Turns a LessonDetailsViewModel and a kind code into a Kotlin one-argument function, so each of
 * ten view model handlers can be passed where a callback is expected. invoke casts the argument to
 * the chosen handler's parameter type, calls the static handler with the captured view model, and
 * returns its result.
 */
package uk.co.valroro.feature.lms.ui.lesson;

import io.reactivex.disposables.Disposable;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.lms.domain.Lesson;

public final class LessonDetailsViewModelActions implements Function1 {
    // Selects which view model callback this instance forwards to.
    public final int kind;
    public final LessonDetailsViewModel viewModel;

    /**
     * The view model comes first and the kind last, the reverse of LessonDetailsDispatcher's
     * constructor.
     */
    public LessonDetailsViewModelActions(LessonDetailsViewModel lessonDetailsViewModel, int i) {
        this.kind = i;
        this.viewModel = lessonDetailsViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 4 both take a State but reach different handlers, renderState and
                // applyState.
                return LessonDetailsViewModel.renderState(this.viewModel, (LessonDetailsViewModel.State) p1);
            case 1:
                // Kinds 1, 3 and 5 all take a Throwable; a mistaken code still compiles but sends
                // the error to another failure handler.
                return LessonDetailsViewModel.onLoadFailed(this.viewModel, (Throwable) p1);
            case 2:
                // Kinds 2 and 6 both take a Pair, split between the loaded and updated handlers.
                return LessonDetailsViewModel.onPairLoaded(this.viewModel, (Pair) p1);
            case 3:
                return LessonDetailsViewModel.onMarkFailed(this.viewModel, (Throwable) p1);
            case 4:
                return LessonDetailsViewModel.applyState(this.viewModel, (LessonDetailsViewModel.State) p1);
            case 5:
                return LessonDetailsViewModel.onSyncFailed(this.viewModel, (Throwable) p1);
            case 6:
                return LessonDetailsViewModel.onPairUpdated(this.viewModel, (Pair) p1);
            case 7:
                // Kind 7 receives the Disposable itself, not a data value.
                return LessonDetailsViewModel.onSubscribed(this.viewModel, (Disposable) p1);
            case 8:
                return LessonDetailsViewModel.onLessonLoaded(this.viewModel, (Lesson) p1);
            // Kind 9 and every unlisted code reach onLessonUpdated; a non-Lesson argument throws
            // ClassCastException.
            default:
                return LessonDetailsViewModel.onLessonUpdated(this.viewModel, (Lesson) p1);
        }
    }
}
