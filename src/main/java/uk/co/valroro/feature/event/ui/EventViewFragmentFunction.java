/*
 * Feeds four EventViewFragment callbacks from one-argument sources, chosen by a fixed code. Code 0
 * takes a refresh state, 1 and 2 take a loaded or updated Event, and any other code takes an
 * Integer count.
 */
package uk.co.valroro.feature.event.ui;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.event.domain.Event;

public final class EventViewFragmentFunction implements Function1 {
    public final int type;
    public final EventViewFragment fragment;

    public EventViewFragmentFunction(EventViewFragment eventViewFragment, int i) {
        this.type = i;
        this.fragment = eventViewFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        if (i == 0) {
            return EventViewFragment.onRefreshChanged(this.fragment, (EventsViewModel.OnRefresh) obj);
        }
        if (i == 1) {
            return EventViewFragment.onEventLoaded(this.fragment, (Event) obj);
        }
        if (i == 2) {
            return EventViewFragment.onEventUpdated(this.fragment, (Event) obj);
        }
        // The Integer is passed boxed, so a null count reaches the handler unchanged.
        return EventViewFragment.onCountChanged(this.fragment, (Integer) obj);
    }
}
