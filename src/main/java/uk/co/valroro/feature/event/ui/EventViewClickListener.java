/*
 * Turns a click on one of the event screen's controls into a call on EventViewFragment. Each call
 * passes the fragment, the Event captured at construction and the clicked view. The int code picks
 * one of nine handlers: the first, second and third event buttons, going, maybe, interested, not
 * going, the invite menu, and the reminder.
 */
package uk.co.valroro.feature.event.ui;

import android.view.View;

import uk.co.valroro.feature.event.domain.Event;

public final class EventViewClickListener implements View.OnClickListener {
    public final int type;
    public final EventViewFragment fragment;
    /**
     * This Event reference is fixed at construction. To act on a reloaded Event, a new listener
     * has to be built.
     */
    public final Event event;

    public EventViewClickListener(EventViewFragment eventViewFragment, Event event, int i) {
        this.type = i;
        this.fragment = eventViewFragment;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        // The code values do not follow screen order: 0, 3 and 4 are the numbered buttons, and 2
        // and 5 to 7 are the attendance choices.
        switch (this.type) {
            case 0:
                EventViewFragment.onFirstEventButtonClicked(this.fragment, this.event, view);
                return;
            case 1:
                EventViewFragment.onInviteMenuClicked(this.fragment, this.event, view);
                return;
            case 2:
                EventViewFragment.onMaybeClicked(this.fragment, this.event, view);
                return;
            case 3:
                EventViewFragment.onSecondEventButtonClicked(this.fragment, this.event, view);
                return;
            case 4:
                EventViewFragment.onThirdEventButtonClicked(this.fragment, this.event, view);
                return;
            case 5:
                EventViewFragment.onGoingClicked(this.fragment, this.event, view);
                return;
            case 6:
                EventViewFragment.onInterestedClicked(this.fragment, this.event, view);
                return;
            case 7:
                EventViewFragment.onNotGoingClicked(this.fragment, this.event, view);
                return;
            // Any code outside 0 to 7 reaches the reminder handler.
            default:
                EventViewFragment.onReminderClicked(this.fragment, this.event, view);
                return;
        }
    }
}
