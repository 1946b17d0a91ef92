/*
 * Binds an ArticleCommentsFragment and a captured ArticleCommentsViewModel.State into a
 * one-argument callback, so a caller that supplies only an input snapshot or a comment still
 * reaches the fragment with the state it was built for. Kind 0 calls H and any kind other than 0
 * or 1 calls N, both with a CommentInputSnapshot; kind 1 calls S with a Comment.
 */
package uk.co.valroro.feature.article.ui.comments;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.comment.domain.Comment;
import uk.co.valroro.feature.comment.ui.CommentInputSnapshot;

public final class ArticleCommentsStateFunction implements Function1 {
    public final int kind;
    public final ArticleCommentsFragment fragment;
    public final ArticleCommentsViewModel.State state;

    public ArticleCommentsStateFunction(ArticleCommentsFragment fragment, ArticleCommentsViewModel.State state, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                CommentInputSnapshot it = (CommentInputSnapshot) p1;
                return ArticleCommentsFragment.H(this.fragment, this.state, it);
            case 1:
                Comment it2 = (Comment) p1;
                return ArticleCommentsFragment.S(this.fragment, this.state, it2);
            default:
                CommentInputSnapshot it3 = (CommentInputSnapshot) p1;
                return ArticleCommentsFragment.N(this.fragment, this.state, it3);
        }
    }
}
