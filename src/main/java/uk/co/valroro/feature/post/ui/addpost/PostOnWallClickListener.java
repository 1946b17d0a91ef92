/*
 * Lets one listener class serve six click handlers of PostOnWallFragment. The action fixed at
 * construction picks which static handler gets the fragment and the clicked view.
 */
package uk.co.valroro.feature.post.ui.addpost;

import android.view.View;

// Forwards a click to one of the fragment's handlers, chosen by action.
public final class PostOnWallClickListener implements View.OnClickListener {
    /**
     * Final, so a listener instance always routes to the same handler.
     */
    public final int action;
    public final PostOnWallFragment fragment;

    public PostOnWallClickListener(PostOnWallFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PostOnWallFragment fragment = this.fragment;
        // Actions 0 to 4 each map to their own handler. Any other value, such as 5 or -1, falls
        // through to onScheduleTapped.
        switch (action) {
            case 0:
                PostOnWallFragment.onViewClicked(fragment, view);
                return;
            case 1:
                PostOnWallFragment.onGroupSelectorTapped(fragment, view);
                return;
            case 2:
                PostOnWallFragment.onGifButtonClicked(fragment, view);
                return;
            case 3:
                PostOnWallFragment.onClearScheduleClicked(fragment, view);
                return;
            case 4:
                PostOnWallFragment.onScheduleIconTapped(fragment, view);
                return;
            default:
                PostOnWallFragment.onScheduleTapped(fragment, view);
                return;
        }
    }
}
