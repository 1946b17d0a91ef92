/*
 * Carries the arguments of the portrait scaffold and replays them into
 * ScaffoldLivestreamPortraitKt when invoked with a Composer and an int. The arguments are a
 * BoxScope, a modifier, screen state, an indicator, side effects, an expansion flag, a click
 * callback and two content lambdas. Kind 0 calls renderPortraitScaffold, and any other kind calls
 * renderPortraitScaffoldContent with the same arguments. The Composer supplied at invocation is
 * the one passed on.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ScaffoldPortraitContent implements Function2 {
    public final int kind;
    public final BoxScope scope;
    public final Modifier modifier;
    public final LivestreamScreenState screenState;
    public final LivestreamIndicator indicator;
    public final LivestreamScreenSideEffects sideEffects;
    public final boolean expanded;
    /**
     * Handed to the renderer unchanged; invoke itself never calls it.
     */
    public final Function0 onClick;
    public final Function4 content;
    public final Function2 innerContent;
    public final int changed;
    /**
     * changed and changed1 are captured once, while the flags argument arrives with each call and
     * is passed after the Composer.
     */
    public final int changed1;

    public ScaffoldPortraitContent(BoxScope scope, Modifier modifier, LivestreamScreenState screenState, LivestreamIndicator indicator, LivestreamScreenSideEffects sideEffects, boolean expanded, Function0 onClick, Function4 content, Function2 innerContent, int changed, int changed1, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.modifier = modifier;
        this.screenState = screenState;
        this.indicator = indicator;
        this.sideEffects = sideEffects;
        this.expanded = expanded;
        this.onClick = onClick;
        this.content = content;
        this.innerContent = innerContent;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (kind) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                // The second argument must be a non-null Integer; otherwise the unboxing or the
                // cast throws before either renderer runs.
                int flags = (Integer) changedFlags;
                int changed = this.changed;
                int changed1 = this.changed1;
                return ScaffoldLivestreamPortraitKt.renderPortraitScaffold(scope, modifier, screenState, indicator, sideEffects, expanded, onClick, content, innerContent, changed, changed1, currentComposer, flags);
            }
            default: {
                Composer currentComposer = (Composer) composer;
                int flags = (Integer) changedFlags;
                int changed = this.changed;
                int changed1 = this.changed1;
                return ScaffoldLivestreamPortraitKt.renderPortraitScaffoldContent(scope, modifier, screenState, indicator, sideEffects, expanded, onClick, content, innerContent, changed, changed1, currentComposer, flags);
            }
        }
    }
}
