/*
 * Binds an id string to EventsViewModel for two livestream callbacks. One turns a Long into a
 * livestream single, and the other handles a reported LiveStreamState.
 */
package uk.co.valroro.feature.event.ui;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.livestream.data.LiveStreamState;

public final class EventsViewModelFunction implements Function1 {
    public final int type;
    public final String id;
    public final EventsViewModel viewModel;

    /**
     * The argument order of the two constructors is what selects the code. Viewmodel first gives
     * code 0, the livestream single.
     */
    public EventsViewModelFunction(EventsViewModel eventsViewModel, String str) {
        this.type = 0;
        this.viewModel = eventsViewModel;
        this.id = str;
    }

    /**
     * String first gives code 1, the status handler.
     */
    public EventsViewModelFunction(String str, EventsViewModel eventsViewModel) {
        this.type = 1;
        this.id = str;
        this.viewModel = eventsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.type != 0) {
            return EventsViewModel.onLivestreamStatus(this.id, this.viewModel, (LiveStreamState) obj);
        }
        return EventsViewModel.getLiveStreamSingle(this.viewModel, this.id, (Long) obj);
    }
}
