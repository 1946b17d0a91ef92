/*
 * One click listener class serves three fragment click handlers, and the kind fixed at
 * construction picks which one runs.
 */
package uk.co.valroro.feature.post.ui.video;

import android.view.View;

public final class PostVideoPlayerClickListener implements View.OnClickListener {
    public final int kind;
    public final PostVideoPlayerFragment fragment;

    public PostVideoPlayerClickListener(PostVideoPlayerFragment postVideoPlayerFragment, int i) {
        this.kind = i;
        this.fragment = postVideoPlayerFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        PostVideoPlayerFragment postVideoPlayerFragment = this.fragment;
        // Kind 0 goes to the primary handler and kind 1 to the secondary handler. Any other value,
        // including negative or unplanned numbers, falls to the tertiary handler instead of
        // failing.
        switch (i) {
            case 0:
                PostVideoPlayerFragment.onPrimaryViewClick(postVideoPlayerFragment, view);
                return;
            case 1:
                PostVideoPlayerFragment.onSecondaryViewClick(postVideoPlayerFragment, view);
                return;
            default:
                PostVideoPlayerFragment.onTertiaryViewClick(postVideoPlayerFragment, view);
                return;
        }
    }
}
