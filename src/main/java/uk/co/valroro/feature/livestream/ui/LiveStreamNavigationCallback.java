/*
 * Wraps the presence callbacks of LiveStreamNavigation.ViewModel so that one class serves both
 * outcomes of a channel presence request. The view model, channel name and user id are captured at
 * construction. invoke() passes them, with the incoming value, to the error handler when classId
 * is 0, casting the value to Throwable. For any other classId it calls the presence-changed
 * handler, casting the value to ChannelPresence.
 */
package uk.co.valroro.feature.livestream.ui;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.pubnub.ChannelPresence;

public final class LiveStreamNavigationCallback implements Function1 {
    // Selects which wrapped callback invoke() runs.
    public final int classId;
    public final String channelName;
    public final String userId;
    public final LiveStreamNavigation.ViewModel viewModel;

    public LiveStreamNavigationCallback(LiveStreamNavigation.ViewModel viewModel, String channelName, String userId, int classId) {
        this.classId = classId;
        this.viewModel = viewModel;
        this.channelName = channelName;
        this.userId = userId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return LiveStreamNavigation.ViewModel.onPresenceError(this.viewModel, this.channelName, this.userId, (Throwable) obj);
            default:
                return LiveStreamNavigation.ViewModel.onPresenceChanged(this.viewModel, this.channelName, this.userId, (ChannelPresence) obj);
        }
    }
}
