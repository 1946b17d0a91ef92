/*
 * Dispatches a menu item click to one of three handlers on the event, group feed or web view
 * screens. It returns the handler's boolean as the click result. The two untyped payload fields
 * are cast according to the code, so their meaning and order depend on which code the creator
 * chose.
 */
package uk.co.valroro.feature.event.ui;

import android.view.MenuItem;

import uk.co.valroro.feature.event.domain.Event;
import uk.co.valroro.feature.group.domain.Group;
import uk.co.valroro.feature.post.ui.groupfeed.GroupFeedFragment;
import uk.co.valroro.feature.webview.WebViewFragment;

public final class EventMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final int type;
    /**
     * For codes 0 and 1 this holds the fragment, and for any other code it holds a String.
     */
    public final Object first;
    public final Object second;

    public EventMenuItemClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        int i = this.type;
        if (i == 0) {
            return EventViewFragment.onAddToCalendarSelected((EventViewFragment) this.first, (Event) this.second, it);
        }
        if (i == 1) {
            return GroupFeedFragment.onGroupMenuItemClicked((GroupFeedFragment) this.first, (Group) this.second, it);
        }
        // In this branch the order is swapped: first is the String and second is the
        // WebViewFragment.
        return WebViewFragment.onMenuItemClicked((String) this.first, (WebViewFragment) this.second, it);
    }
}
