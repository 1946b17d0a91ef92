/*
 * Wraps one of five UI callbacks as a Runnable: run() casts the stored target to the type its
 * index expects and passes it to that type's static method.
 */
package uk.co.valroro.feature.post.ui.common;

import uk.co.valroro.feature.post.ui.details.PostDetailsFragment;
import uk.co.valroro.feature.post.ui.immersive.WebHolder;
import uk.co.valroro.feature.post.ui.wallfeed.WallFeedFragment;
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidget;

public final class PostUiRunnable implements Runnable {
    public final int index;

    /**
     * Must be an instance of the type that matches index, or the cast in run() throws
     * ClassCastException when the runnable executes rather than when it is built.
     */
    public final Object target;

    public PostUiRunnable(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Example: index 1 with a PostDetailsFragment runs applyGradientBg$lambda$6 on it; any
        // index other than 0 to 3 goes to the WallWidget branch.
        switch (this.index) {
            case 0:
                KeyboardOpenCloseDetector.refreshKeyboard$lambda$4((KeyboardOpenCloseDetector) this.target);
                return;
            case 1:
                PostDetailsFragment.applyGradientBg$lambda$6((PostDetailsFragment) this.target);
                return;
            case 2:
                WebHolder.onRemoved$lambda$2((WebHolder) this.target);
                return;
            case 3:
                WallFeedFragment.showEditSuccessIfDone$lambda$19((WallFeedFragment) this.target);
                return;
            default:
                WallWidget.updateParagraphSizes$lambda$3((WallWidget) this.target);
                return;
        }
    }
}
