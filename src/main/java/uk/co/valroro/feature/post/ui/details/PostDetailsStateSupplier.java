/*
 * Kotlin no-argument function that runs one of three static PostDetailsViewModel request-finished
 * handlers on the held view model.
 */
package uk.co.valroro.feature.post.ui.details;

import kotlin.jvm.functions.Function0;

public final class PostDetailsStateSupplier implements Function0 {
    // Selects which view model action this instance runs.
    public final int id;
    public final PostDetailsViewModel viewModel;

    public PostDetailsStateSupplier(PostDetailsViewModel postDetailsViewModel, int i) {
        this.id = i;
        this.viewModel = postDetailsViewModel;
    }

    @Override
    public final Object invoke() {
        // 0 is post request finished and 1 is comments request finished; any other id, such as 2,
        // runs the list handler.
        switch (this.id) {
            case 0:
                return PostDetailsViewModel.onPostRequestFinished(this.viewModel);
            case 1:
                return PostDetailsViewModel.onCommentsRequestFinished(this.viewModel);
            default:
                return PostDetailsViewModel.onListRequestFinished(this.viewModel);
        }
    }
}
