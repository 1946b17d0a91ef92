/*
 * Supplies zero-argument handlers for the livestream screens, each bound to one MutableState given
 * at construction. Every invocation passes that same state object to the helper chosen by kind.
 * Kinds 0 to 9 name a helper explicitly, and any other value uses
 * ParticipantsKt.invokeClearSelection.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

/**
 * A {@code Function0} that passes its {@link MutableState} to one of several
 * screen callbacks, chosen by {@code kind}.
 */
public final class StateToggleAction implements Function0 {
    public final int kind;
    /**
     * Final and never replaced, so repeated invocations always act on the same state holder.
     */
    public final MutableState state;

    public StateToggleAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        MutableState state = this.state;
        switch (kind) {
            // Kinds 0 and 1 go to two different helpers of the same nested class, and kinds 6 and
            // 7 go to two different HostPortraitScreenKt helpers, so neighbouring kinds are not
            // interchangeable.
            case 0:
                return AudiencePortraitScreenKt$AudiencePortraitScreen$1$2.invokeSetFlagTrue(state);
            case 1:
                return AudiencePortraitScreenKt$AudiencePortraitScreen$1$2.invokeSetFlagTrueCallback(state);
            case 2:
                return HostPortraitScreenKt$HostPortraitScreen$1$3.callSetFlagTrue(state);
            case 3:
                return LivestreamScreenKt$LivestreamScreen$10.closeDialog(state);
            case 4:
                return AudiencePortraitScreenKt.resetStateAction(state);
            case 5:
                return HostLandscapeScreenKt.clearSelectedParticipant(state);
            case 6:
                return HostPortraitScreenKt.callSetFlagFalse(state);
            case 7:
                return HostPortraitScreenKt.callClearStateValue(state);
            case 8:
                return LivestreamScreenKt.setStateTrue(state);
            case 9:
                return LivestreamScreenKt.dismissStateFlagWrapper(state);
            default:
                return ParticipantsKt.invokeClearSelection(state);
        }
    }
}
