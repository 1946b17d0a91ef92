/*
 * Routes one callback argument to one of seven static ArticleCommentsViewModel handlers, chosen by
 * the selector fixed at construction. invoke casts the argument to that handler's parameter type
 * and returns the handler's result unchanged.
 */
package uk.co.valroro.feature.article.ui.comments;

import io.reactivex.disposables.Disposable;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.article.domain.ArticleAsset;
import uk.co.valroro.feature.comment.domain.CommentsElementsResponse;
import uk.co.valroro.feature.comment.ui.UIReadyListData;

/**
 * Dispatches a single callback to the view model; the selector picks which handler runs.
 */
public final class ArticleCommentsInvoker implements Function1 {
    /**
     * Values 0 to 5 pick a named handler, and every other value, negative ones included, reaches
     * onListDataReady.
     */
    public final int selector;
    public final ArticleCommentsViewModel viewModel;

    public ArticleCommentsInvoker(ArticleCommentsViewModel articleCommentsViewModel, int i) {
        this.selector = i;
        this.viewModel = articleCommentsViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.selector;
        ArticleCommentsViewModel articleCommentsViewModel = this.viewModel;
        // The argument must match the chosen case: for example, selector 3 needs a Throwable for
        // onError, and any other non-null type throws ClassCastException before the handler runs.
        switch (i) {
            case 0:
                return ArticleCommentsViewModel.onSubscribe(articleCommentsViewModel, (Disposable) obj);
            case 1:
                return ArticleCommentsViewModel.onCommentsLoaded(articleCommentsViewModel, (CommentsElementsResponse) obj);
            case 2:
                return ArticleCommentsViewModel.onArticleAssetLoaded(articleCommentsViewModel, (ArticleAsset) obj);
            case 3:
                return ArticleCommentsViewModel.onError(articleCommentsViewModel, (Throwable) obj);
            case 4:
                return ArticleCommentsViewModel.onPairResult(articleCommentsViewModel, (Pair) obj);
            case 5:
                return ArticleCommentsViewModel.onCommentsPageLoaded(articleCommentsViewModel, (CommentsElementsResponse) obj);
            default:
                return ArticleCommentsViewModel.onListDataReady(articleCommentsViewModel, (UIReadyListData) obj);
        }
    }
}
