/*
 * Adapts the Kotlin one-argument function interface to five EventListFragment callbacks, so one
 * class can back several observers. The code given at construction picks the callback, and the
 * fragment is passed along with the argument. The argument is cast without a check, so each code
 * must be paired with a source of the matching type, or the cast throws ClassCastException.
 */
package uk.co.valroro.feature.event.ui;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class EventListFragmentFunction implements Function1 {
    public final int type;
    public final EventListFragment fragment;

    public EventListFragmentFunction(EventListFragment eventListFragment, int i) {
        this.type = i;
        this.fragment = eventListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        EventListFragment eventListFragment = this.fragment;
        switch (i) {
            case 0:
                return EventListFragment.onRefreshEvent(eventListFragment, (EventListViewModel.OnRefresh) obj);
            case 1:
                return EventListFragment.onFilterSelections(eventListFragment, (Set) obj);
            case 2:
                return EventListFragment.onFilterTypes(eventListFragment, (Set) obj);
            case 3:
                return EventListFragment.onFilterVisibility(eventListFragment, (Set) obj);
            // Any code outside 0 to 3 treats the argument as a List of entries.
            default:
                return EventListFragment.onEntries(eventListFragment, (List) obj);
        }
    }
}
