/*
 * Lets one Function1 class stand in for ten one-argument callbacks of PostCommandViewModel. The
 * action picks the handler, and the argument is cast to that handler's type. Six handlers take a
 * Throwable; the others take a Pair, a Post, a Boolean or a String.
 */
package uk.co.valroro.feature.post.ui.command;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.post.domain.Post;

// Forwards a one-argument callback to one of the view model's handlers, chosen by action.
public final class PostCommandErrorCallback implements Function1 {
    public final int action;
    public final PostCommandViewModel viewModel;

    public PostCommandErrorCallback(PostCommandViewModel viewModel, int action) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        int action = this.action;
        PostCommandViewModel viewModel = this.viewModel;
        // The cast is the only type check. A value of the wrong type throws ClassCastException,
        // while null passes through to the handler.
        switch (action) {
            case 0:
                return PostCommandViewModel.onDeleteError(viewModel, (Throwable) value);
            case 1:
                return PostCommandViewModel.onPinError(viewModel, (Throwable) value);
            case 2:
                return PostCommandViewModel.onPairReceived(viewModel, (Pair) value);
            case 3:
                return PostCommandViewModel.onReportError(viewModel, (Throwable) value);
            case 4:
                return PostCommandViewModel.onPostLoaded(viewModel, (Post) value);
            case 5:
                return PostCommandViewModel.onBlockError(viewModel, (Throwable) value);
            case 6:
                return PostCommandViewModel.onToggleResult(viewModel, (Boolean) value);
            case 7:
                return PostCommandViewModel.onHideError(viewModel, (Throwable) value);
            case 8:
                return PostCommandViewModel.onUnpinError(viewModel, (Throwable) value);
            // Every action outside 0 to 8 lands here, so the value must then be a String or null.
            default:
                return PostCommandViewModel.onPostRequest(viewModel, (String) value);
        }
    }
}
