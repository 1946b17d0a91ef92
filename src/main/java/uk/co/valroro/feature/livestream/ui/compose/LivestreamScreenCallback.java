/*
 * Routes the screen's one-argument UI events to LivestreamScreenKt handlers, each receiving the
 * captured LivestreamViewModel plus the event value. One instance per classId lets this single
 * class stand in for eight separate callbacks.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.livestream.ui.viewmodel.LivestreamViewModel;

public final class LivestreamScreenCallback implements Function1 {
    // Selects which wrapped callback invoke() runs.
    public final int classId;
    public final LivestreamViewModel viewModel;

    public LivestreamScreenCallback(LivestreamViewModel livestreamViewModel, int classId) {
        this.classId = classId;
        this.viewModel = livestreamViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Cases 0, 3, 4 and 6 unbox a Boolean, so a null argument throws NullPointerException.
        // Case 1 expects a Stream, 2 a DisposableEffectScope and 5 a String. Every classId from 7
        // upward reaches the fullscreen toggle.
        switch (this.classId) {
            case 0:
                return LivestreamScreenKt.onAudioToggled(this.viewModel, ((Boolean) obj).booleanValue());
            case 1:
                return LivestreamScreenKt.onStreamSelected(this.viewModel, (Stream) obj);
            case 2:
                return LivestreamScreenKt.onScreenDisposed(this.viewModel, (DisposableEffectScope) obj);
            case 3:
                return LivestreamScreenKt.onVideoToggled(this.viewModel, ((Boolean) obj).booleanValue());
            case 4:
                return LivestreamScreenKt.onChatToggled(this.viewModel, ((Boolean) obj).booleanValue());
            case 5:
                return LivestreamScreenKt.onMessageSent(this.viewModel, (String) obj);
            case 6:
                return LivestreamScreenKt.onParticipantsToggled(this.viewModel, ((Boolean) obj).booleanValue());
            default:
                return LivestreamScreenKt.onFullscreenToggled(this.viewModel, ((Boolean) obj).booleanValue());
        }
    }
}
