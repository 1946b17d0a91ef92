/*
 * Holds the arguments for a composable call and forwards them to one of two static renderers in
 * AudienceLandscapeScreenKt each time Compose invokes it with a Composer and a boxed int. Kind 0
 * selects audioControlsScoped and any other value selects hostControlsScoped. Both renderers
 * receive the same components, side effects, screen state and stored int.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class AudienceLandscapeContent implements Function2 {
    public final int kind;
    public final Components components;
    public final LivestreamScreenSideEffects sideEffects;
    public final LivestreamScreenState screenState;
    /**
     * Fixed at construction and passed to the renderer as a separate argument from the flags
     * supplied on each invocation.
     */
    public final int changed;

    public AudienceLandscapeContent(Components components, LivestreamScreenSideEffects sideEffects, LivestreamScreenState screenState, int changed, int kind) {
        this.kind = kind;
        this.components = components;
        this.sideEffects = sideEffects;
        this.screenState = screenState;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (kind) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                // The second argument must be a boxed Integer; any other type throws
                // ClassCastException, and null throws NullPointerException on unboxing.
                int flags = (Integer) changedFlags;
                LivestreamScreenState livestreamScreenState = screenState;
                int changed = this.changed;
                return AudienceLandscapeScreenKt.audioControlsScoped(components, sideEffects, livestreamScreenState, changed, currentComposer, flags);
            }
            default: {
                Composer currentComposer = (Composer) composer;
                int flags = (Integer) changedFlags;
                LivestreamScreenState livestreamScreenState = screenState;
                int changed = this.changed;
                return AudienceLandscapeScreenKt.hostControlsScoped(components, sideEffects, livestreamScreenState, changed, currentComposer, flags);
            }
        }
    }
}
