/*
 * Captures a modifier, components, a title, side effects, an enabled flag and a click callback.
 * Each time it is invoked with a Composer and a boxed int, it forwards these and both stored ints
 * to one of two AudiencePortraitScreenKt entry points. Kind 0 goes to invokeControlsColumn and
 * every other kind goes to invokeControlsRow.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AudiencePortraitContent implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final Components components;
    public final String title;
    public final LivestreamScreenSideEffects sideEffects;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * changed and changed1 are fixed when the object is built; the per-call flags argument is
     * passed next to them rather than merged into them.
     */
    public final int changed;
    public final int changed1;

    public AudiencePortraitContent(Modifier modifier, Components components, String title, LivestreamScreenSideEffects sideEffects, boolean enabled, Function0 onClick, int changed, int changed1, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.components = components;
        this.title = title;
        this.sideEffects = sideEffects;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (kind) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                // Unboxing requires a non-null Integer, and the Composer cast throws
                // ClassCastException for any other type.
                int flags = (Integer) changedFlags;
                int changed = this.changed;
                int changed1 = this.changed1;
                return AudiencePortraitScreenKt.invokeControlsColumn(modifier, components, title, sideEffects, enabled, onClick, changed, changed1, currentComposer, flags);
            }
            default: {
                Composer currentComposer = (Composer) composer;
                int flags = (Integer) changedFlags;
                int changed = this.changed;
                int changed1 = this.changed1;
                return AudiencePortraitScreenKt.invokeControlsRow(modifier, components, title, sideEffects, enabled, onClick, changed, changed1, currentComposer, flags);
            }
        }
    }
}
