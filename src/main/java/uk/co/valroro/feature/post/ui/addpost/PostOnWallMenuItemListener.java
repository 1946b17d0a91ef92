/*
 * Lets one listener class serve three menu item handlers of PostOnWallFragment. The handler's
 * boolean is passed back as the click result, which Android treats as whether the click was
 * consumed.
 */
package uk.co.valroro.feature.post.ui.addpost;

import android.view.MenuItem;

// Forwards a menu item click to one of the fragment's handlers, chosen by action.
public final class PostOnWallMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final int action;
    public final PostOnWallFragment fragment;

    public PostOnWallMenuItemListener(PostOnWallFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int action = this.action;
        PostOnWallFragment fragment = this.fragment;
        // Action 0 goes to onSubmitMenuSelected and 1 to onScheduleMenuSelected. Any other value,
        // such as 2, goes to onClearDraftMenuSelected.
        switch (action) {
            case 0:
                return PostOnWallFragment.onSubmitMenuSelected(fragment, menuItem);
            case 1:
                return PostOnWallFragment.onScheduleMenuSelected(fragment, menuItem);
            default:
                return PostOnWallFragment.onClearDraftMenuSelected(fragment, menuItem);
        }
    }
}
