/*
 * Wraps WallWidgetVM callbacks as Kotlin Function1 values. The stored index selects one of nine
 * static WallWidgetVM methods, invoke casts its single argument to that method's parameter type,
 * and the method's return value is passed back unchanged. Five cases take a Throwable, two take a
 * Post, and one each takes a List and a Poll.
 */
package uk.co.valroro.feature.post.ui.widgets.wall;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.poll.domain.Poll;
import uk.co.valroro.feature.post.domain.Post;

public final class WallWidgetVMFunction implements Function1 {
    public final int index;
    /**
     * Held for the function's lifetime, so the view model stays reachable while anything
     * references this function.
     */
    public final WallWidgetVM viewModel;

    public WallWidgetVMFunction(WallWidgetVM wallWidgetVM, int index) {
        this.index = index;
        this.viewModel = wallWidgetVM;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = this.index;
        WallWidgetVM wallWidgetVM = this.viewModel;
        switch (index) {
            case 0:
                return WallWidgetVM.onLoadMoreError$lambda$17(wallWidgetVM, (Throwable) obj);
            case 1:
                return WallWidgetVM.onMenuLoaded$lambda$21(wallWidgetVM, (List) obj);
            case 2:
                return WallWidgetVM.onPollError$lambda$7(wallWidgetVM, (Throwable) obj);
            case 3:
                return WallWidgetVM.onPostPublished$lambda$14(wallWidgetVM, (Post) obj);
            case 4:
                return WallWidgetVM.onPollVoteError$lambda$13(wallWidgetVM, (Throwable) obj);
            case 5:
                return WallWidgetVM.onPostEdited$lambda$0(wallWidgetVM, (Post) obj);
            case 6:
                return WallWidgetVM.onRepostError$lambda$12(wallWidgetVM, (Throwable) obj);
            case 7:
                return WallWidgetVM.onPollUpdated$lambda$22(wallWidgetVM, (Poll) obj);
            // Any index other than 0 to 7 lands here, for example 8, and its argument must be a
            // Throwable.
            default:
                return WallWidgetVM.onShareError$lambda$11(wallWidgetVM, (Throwable) obj);
        }
    }
}
