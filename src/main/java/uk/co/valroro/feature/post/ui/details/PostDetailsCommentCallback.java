/*
 * Kotlin one-argument function that forwards to one of three static PostDetailsFragment comment
 * handlers chosen by id, passing along the fragment and the State captured at construction.
 */
package uk.co.valroro.feature.post.ui.details;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.comment.domain.Comment;
import uk.co.valroro.feature.comment.ui.CommentInputSnapshot;

public final class PostDetailsCommentCallback implements Function1 {
    // Selects which fragment callback this instance forwards to.
    public final int id;
    public final PostDetailsFragment fragment;
    public final PostDetailsViewModel.State state;

    public PostDetailsCommentCallback(PostDetailsFragment postDetailsFragment, PostDetailsViewModel.State state, int i) {
        this.id = i;
        this.fragment = postDetailsFragment;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 is submit and 1 is a comment click; any other id, such as 2 or -1, goes to input
        // change, and a wrongly typed argument throws ClassCastException.
        switch (this.id) {
            case 0:
                return PostDetailsFragment.onCommentInputSubmitted(this.fragment, this.state, (CommentInputSnapshot) obj);
            case 1:
                return PostDetailsFragment.onCommentClicked(this.fragment, this.state, (Comment) obj);
            default:
                return PostDetailsFragment.onCommentInputChanged(this.fragment, this.state, (CommentInputSnapshot) obj);
        }
    }
}
