/*
 * Defers a no-argument call on a captured ArticleCommentsViewModel as a Kotlin Function0, choosing
 * the target by kind: 0 calls ArticleCommentsViewModel.y, 1 calls s, and any other value calls t,
 * each given the view model.
 */
package uk.co.valroro.feature.article.ui.comments;

import kotlin.jvm.functions.Function0;

public final class ArticleCommentsViewModelSupplier implements Function0 {
    public final int kind;
    public final ArticleCommentsViewModel viewModel;

    public ArticleCommentsViewModelSupplier(ArticleCommentsViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ArticleCommentsViewModel.y(this.viewModel);
            case 1:
                return ArticleCommentsViewModel.s(this.viewModel);
            default:
                return ArticleCommentsViewModel.t(this.viewModel);
        }
    }
}
