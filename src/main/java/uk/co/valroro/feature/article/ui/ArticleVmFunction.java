/*
 * Wraps a call into ArticleVM as a one-argument Kotlin function, capturing the view model and a
 * string so the callback needs only the ArticleAsset. The kind field chooses the target: 0 routes
 * to ArticleVM.u, any other value to ArticleVM.t.
 */
package uk.co.valroro.feature.article.ui;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.article.domain.ArticleAsset;

public final class ArticleVmFunction implements Function1 {
    public final String collections;
    public final int kind;
    public final ArticleVM viewModel;

    public ArticleVmFunction(ArticleVM viewModel, String collections, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.collections = collections;
    }

    @Override
    public final Object invoke(Object p1) {
        ArticleAsset asset = (ArticleAsset) p1;
        switch (this.kind) {
            case 0:
                return ArticleVM.u(this.viewModel, this.collections, asset);
            default:
                return ArticleVM.t(this.viewModel, this.collections, asset);
        }
    }
}
