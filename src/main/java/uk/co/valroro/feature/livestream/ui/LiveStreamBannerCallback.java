/*
 * Adapts two LiveStreamBanner.ViewModel handlers to one Kotlin one-argument function, so a single
 * class can serve as either the failure or the success callback of an event load. The constructor
 * captures the view model, stream state and group, and invoke() forwards them, with its argument,
 * to the handler chosen by classId.
 */
package uk.co.valroro.feature.livestream.ui;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.event.domain.Event;
import uk.co.valroro.feature.group.domain.Group;
import uk.co.valroro.feature.livestream.data.LiveStreamState;

public final class LiveStreamBannerCallback implements Function1 {
    // Selects which wrapped callback invoke() runs.
    public final int classId;
    public final Group group;
    public final LiveStreamBanner.ViewModel viewModel;
    public final LiveStreamState state;

    public LiveStreamBannerCallback(LiveStreamBanner.ViewModel viewModel, LiveStreamState liveStreamState, Group group, int classId) {
        this.classId = classId;
        this.viewModel = viewModel;
        this.state = liveStreamState;
        this.group = group;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Only 0 picks the failure path; any other value, not just 1, casts the argument to Event,
        // so a Throwable sent there throws ClassCastException.
        switch (this.classId) {
            case 0:
                return LiveStreamBanner.ViewModel.onEventLoadFailed(this.viewModel, this.state, this.group, (Throwable) obj);
            default:
                return LiveStreamBanner.ViewModel.onEventLoaded(this.viewModel, this.state, this.group, (Event) obj);
        }
    }
}
