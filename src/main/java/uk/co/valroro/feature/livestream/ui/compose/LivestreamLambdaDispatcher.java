/*
 * Acts as a shared single-argument callback for the livestream screen. It covers key functions for
 * stream and message items, Component transformations and default side-effect handlers. Apart from
 * kind it holds no state, so an instance for a given kind behaves the same wherever it is passed.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import android.content.Context;

import androidx.compose.ui.geometry.Offset;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A {@code Function1} that forwards its argument to one of several static
 * callbacks, chosen by {@code kind}.
 */

public final class LivestreamLambdaDispatcher implements Function1 {
    /**
     * Explicit cases run from 0 to 28; any other value, including negatives, reaches
     * defaultStreamClick, which casts its argument to Stream.
     */
    public final int kind;

    public LivestreamLambdaDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            // Each branch casts the argument to the type its target takes, so a mismatched
            // argument throws ClassCastException inside invoke.
            case 0: return StreamsLayoutKt$VideoGrid$1.streamKey((Stream) p1);
            case 1: return ChatKt.floatingMessageKey((Message) p1);
            case 2: return ChatKt.sideMessageKey((Message) p1);
            // Kinds 3 to 19 each send a Component to a different Components helper, but kind
            // numbers do not follow helper numbers. For example, kind 3 maps to
            // applyEnableComponent6 and kind 14 to applyEnableComponent1.
            case 3: return Components.applyEnableComponent6((Component) p1);
            case 4: return Components.applyDisableComponent2((Component) p1);
            case 5: return Components.applyDisableComponent1((Component) p1);
            case 6: return Components.applyEnableComponent4((Component) p1);
            case 7: return Components.applyEnableComponent5((Component) p1);
            case 8: return Components.applyDisableComponent3((Component) p1);
            case 9: return Components.applyDisableComponent4((Component) p1);
            case 10: return Components.applyDisableComponent5((Component) p1);
            case 11: return Components.applyDisableComponent6((Component) p1);
            case 12: return Components.applyEnableComponent7((Component) p1);
            case 13: return Components.applyEnableComponent8((Component) p1);
            case 14: return Components.applyEnableComponent1((Component) p1);
            case 15: return Components.applyEnableComponent2((Component) p1);
            case 16: return Components.applyEnableComponent3((Component) p1);
            case 17: return Components.applyFlagComponent1((Component) p1);
            case 18: return Components.applyFlagComponent2((Component) p1);
            case 19: return Components.applyFlagComponent3((Component) p1);
            // Casting null to Boolean, List or Offset succeeds without unboxing, so a null
            // argument here reaches the handler unchanged.
            case 20: return HostState.StandBy.defaultGoLiveAction((Context) p1);
            case 21: return LivestreamScreenKt.ignoreParticipantListAction((List) p1);
            case 22: return LivestreamScreenSideEffects.defaultCameraPermission((Boolean) p1);
            case 23: return LivestreamScreenSideEffects.defaultRaiseHand((Boolean) p1);
            case 24: return LivestreamScreenSideEffects.defaultToggleMicrophone((Boolean) p1);
            case 25: return LivestreamScreenSideEffects.defaultBottomBarPositioned((Offset) p1);
            case 26: return LivestreamScreenSideEffects.defaultOpenPaywall((List) p1);
            case 27: return LivestreamScreenSideEffects.defaultToggleCameraMode((Boolean) p1);
            case 28: return LivestreamScreenSideEffects.defaultShowMembers((Boolean) p1);
            default: return LivestreamScreenSideEffects.defaultStreamClick((Stream) p1);
        }
    }
}
