/*
 * Defers a no-argument call on a captured ArticleCommentsFragment as a Kotlin Function0: kind 0
 * calls ArticleCommentsFragment.k0, kind 1 calls W, and any other kind calls y, each with the
 * fragment, returning that result.
 */
package uk.co.valroro.feature.article.ui.comments;

import kotlin.jvm.functions.Function0;

public final class ArticleCommentsFragmentSupplier implements Function0 {
    public final int kind;
    public final ArticleCommentsFragment fragment;

    public ArticleCommentsFragmentSupplier(ArticleCommentsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ArticleCommentsFragment.k0(this.fragment);
            case 1:
                return ArticleCommentsFragment.W(this.fragment);
            default:
                return ArticleCommentsFragment.y(this.fragment);
        }
    }
}
