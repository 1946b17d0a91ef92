/*
 * Handles the two results of the reminder flow for a fixed fragment and Event. One is a choice
 * picked from a themed popup menu, and the other is the outcome of a permission request.
 */
package uk.co.valroro.feature.event.ui;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.event.domain.Event;
import uk.co.valroro.lib.design.popup.ThemedPopupMenu;
import uk.co.valroro.lib.permission.PermissionRequest;

public final class EventViewResultFunction implements Function1 {
    public final int type;
    public final EventViewFragment fragment;
    public final Event event;

    public EventViewResultFunction(EventViewFragment eventViewFragment, Event event, int i) {
        this.type = i;
        this.fragment = eventViewFragment;
        this.event = event;
    }

    @Override
    public final Object invoke(Object obj) {
        // The test is inverted: only code 0 reaches the popup item handler, and every non-zero
        // code is treated as a permission result.
        if (this.type != 0) {
            return EventViewFragment.onReminderPermissionResult(this.fragment, this.event, (PermissionRequest.Result) obj);
        }
        return EventViewFragment.onReminderItemSelected(this.fragment, this.event, (ThemedPopupMenu.Item) obj);
    }
}
