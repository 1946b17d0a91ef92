/*
 * Lets one Function0 class stand in for three no-argument callbacks of PostOnWallFragment,
 * returning whatever the chosen handler returns.
 */
package uk.co.valroro.feature.post.ui.addpost;

import kotlin.jvm.functions.Function0;

// Forwards a no-argument callback to one of the fragment's handlers, chosen by action.
public final class PostOnWallSupplier implements Function0 {
    public final int action;
    public final PostOnWallFragment fragment;

    public PostOnWallSupplier(PostOnWallFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        PostOnWallFragment fragment = this.fragment;
        // Action 0 goes to onDismissRequested and 1 to onCancelRequested. Any other action, such
        // as 2, goes to onRetryRequested.
        switch (action) {
            case 0:
                return PostOnWallFragment.onDismissRequested(fragment);
            case 1:
                return PostOnWallFragment.onCancelRequested(fragment);
            default:
                return PostOnWallFragment.onRetryRequested(fragment);
        }
    }
}
