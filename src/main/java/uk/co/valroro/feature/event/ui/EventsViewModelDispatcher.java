/*
 * Routes one-argument callbacks to EventsViewModel's static handlers by a code fixed at
 * construction. Code 0 maps a Long to a presence single, 1 and 4 take a Disposable when loading or
 * refreshing starts, 2 and 6 take an Event, and 3 takes a Boolean. Code 5 and the default take a
 * Throwable.
 */
package uk.co.valroro.feature.event.ui;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.event.domain.Event;

public final class EventsViewModelDispatcher implements Function1 {
    public final int type;
    public final EventsViewModel viewModel;

    public EventsViewModelDispatcher(EventsViewModel eventsViewModel, int i) {
        this.type = i;
        this.viewModel = eventsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return EventsViewModel.getPresenceSingle(this.viewModel, (Long) obj);
            case 1:
                return EventsViewModel.onStartLoading(this.viewModel, (Disposable) obj);
            case 2:
                return EventsViewModel.onRsvpSaved(this.viewModel, (Event) obj);
            case 3:
                // Unboxing throws NullPointerException on a null argument.
                boolean saved = ((Boolean) obj).booleanValue();
                return EventsViewModel.onRefreshStopped(this.viewModel, saved);
            case 4:
                return EventsViewModel.onStartRefreshing(this.viewModel, (Disposable) obj);
            case 5:
                return EventsViewModel.onControlStateError(this.viewModel, (Throwable) obj);
            case 6:
                return EventsViewModel.onEventLoaded(this.viewModel, (Event) obj);
            // Every code outside 0 to 6 is treated as a load error.
            default:
                return EventsViewModel.onLoadEventError(this.viewModel, (Throwable) obj);
        }
    }
}
