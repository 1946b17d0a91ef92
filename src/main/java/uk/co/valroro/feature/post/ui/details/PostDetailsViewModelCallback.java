/*
 * Kotlin one-argument function that routes a callback value to one of ten static
 * PostDetailsViewModel handlers, chosen by the id fixed at construction. It casts the argument to
 * the type that handler expects and returns the handler's result.
 */
package uk.co.valroro.feature.post.ui.details;

import io.reactivex.disposables.Disposable;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.comment.domain.CommentsElementsResponse;
import uk.co.valroro.feature.comment.ui.UIReadyListData;
import uk.co.valroro.feature.post.domain.Post;

public final class PostDetailsViewModelCallback implements Function1 {
    // Selects which view model callback this instance forwards to.
    public final int id;
    public final PostDetailsViewModel viewModel;

    public PostDetailsViewModelCallback(PostDetailsViewModel postDetailsViewModel, int i) {
        this.id = i;
        this.viewModel = postDetailsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Ids 0–3 cover the post load (subscribed, loaded, failed, data pair), 4–7 the comments
        // load (subscribed, loaded, more loaded, failed) and 8 list data ready; any other id, such
        // as 9 or -1, is treated as list subscription and needs a Disposable, and a mismatched
        // argument throws ClassCastException.
        switch (this.id) {
            case 0:
                return PostDetailsViewModel.onPostLoadSubscribed(this.viewModel, (Disposable) obj);
            case 1:
                return PostDetailsViewModel.onPostLoaded(this.viewModel, (Post) obj);
            case 2:
                return PostDetailsViewModel.onPostLoadFailed(this.viewModel, (Throwable) obj);
            case 3:
                return PostDetailsViewModel.onPostDataLoaded(this.viewModel, (Pair) obj);
            case 4:
                return PostDetailsViewModel.onCommentsLoadSubscribed(this.viewModel, (Disposable) obj);
            case 5:
                return PostDetailsViewModel.onCommentsLoaded(this.viewModel, (CommentsElementsResponse) obj);
            case 6:
                return PostDetailsViewModel.onMoreCommentsLoaded(this.viewModel, (CommentsElementsResponse) obj);
            case 7:
                return PostDetailsViewModel.onCommentsLoadFailed(this.viewModel, (Throwable) obj);
            case 8:
                return PostDetailsViewModel.onListDataReady(this.viewModel, (UIReadyListData) obj);
            default:
                return PostDetailsViewModel.onListDataSubscribed(this.viewModel, (Disposable) obj);
        }
    }
}
