/*
 * Bundles what an audience screen needs: a snackbar host state, screen and audience state, side
 * effects and a four-argument content lambda. It replays these into one of two screen functions
 * whenever it is invoked with a Composer and an int. Kind 0 renders through
 * AudienceLandscapeScreenKt.livestreamLandscapeScreenScoped, and any other kind renders through
 * AudiencePortraitScreenKt.invokeAudiencePortraitScreen, so the target is fixed at construction.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class AudienceScreenContent implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final SnackbarHostStateWrapper snackbarHostState;
    public final LivestreamScreenState screenState;
    public final AudienceState audienceState;
    public final LivestreamScreenSideEffects sideEffects;
    /**
     * Passed through untouched to either screen, so both targets receive the same content lambda.
     */
    public final Function4 content;
    public final int changed;
    public final int changed1;

    public AudienceScreenContent(Modifier modifier, SnackbarHostStateWrapper snackbarHostState, LivestreamScreenState screenState, AudienceState audienceState, LivestreamScreenSideEffects sideEffects, Function4 content, int changed, int changed1, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.snackbarHostState = snackbarHostState;
        this.screenState = screenState;
        this.audienceState = audienceState;
        this.sideEffects = sideEffects;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (kind) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                // The same unboxing and casting rules apply in both branches: a null or
                // non-Integer second argument fails before any screen function is called.
                int flags = (Integer) changedFlags;
                int changed = this.changed;
                int changed1 = this.changed1;
                return AudienceLandscapeScreenKt.livestreamLandscapeScreenScoped(modifier, snackbarHostState, screenState, audienceState, sideEffects, content, changed, changed1, currentComposer, flags);
            }
            default: {
                Composer currentComposer = (Composer) composer;
                int flags = (Integer) changedFlags;
                int changed = this.changed;
                int changed1 = this.changed1;
                return AudiencePortraitScreenKt.invokeAudiencePortraitScreen(modifier, snackbarHostState, screenState, audienceState, sideEffects, content, changed, changed1, currentComposer, flags);
            }
        }
    }
}
