/*
 * Adapts one-argument callbacks to four EventListViewModel handlers by a fixed code. The handlers
 * cover a refresh starting with a Disposable, ending with a Boolean, failing with a Throwable, or
 * succeeding with an EventListPage.
 */
package uk.co.valroro.feature.event.ui;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

public final class EventListViewModelFunction implements Function1 {
    public final int type;
    public final EventListViewModel viewModel;

    public EventListViewModelFunction(EventListViewModel eventListViewModel, int i) {
        this.type = i;
        this.viewModel = eventListViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        if (i == 0) {
            // Unboxing throws NullPointerException if the argument is a null Boolean.
            boolean saved = ((Boolean) obj).booleanValue();
            return EventListViewModel.onRefreshStopped(this.viewModel, saved);
        }
        if (i == 1) {
            return EventListViewModel.beginRefreshCallback(this.viewModel, (Disposable) obj);
        }
        if (i == 2) {
            return EventListViewModel.onRefreshError(this.viewModel, (Throwable) obj);
        }
        // Every code other than 0, 1 and 2 lands here and expects an EventListPage.
        return EventListViewModel.handleRefreshSuccessAction(this.viewModel, (EventListPage) obj);
    }
}
