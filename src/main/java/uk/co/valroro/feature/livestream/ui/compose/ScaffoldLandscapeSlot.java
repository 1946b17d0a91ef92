/*
 * Runs one of two landscape scaffold bodies inside a captured BoxScope. When invoked with a
 * Composer and an int, it forwards the scope, the screen pieces, two content lambdas and three
 * stored ints to ScaffoldLivestreamLandscapeKt. Kind 0 calls landscapeScaffoldEntry and every
 * other kind calls publicLandscapeScaffoldEntry. Both receive an identical argument list, so the
 * kind only decides which entry point runs.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ScaffoldLandscapeSlot implements Function2 {
    /**
     * 0 is the only value with its own branch; all other values share the second entry point.
     */
    public final int kind;
    /**
     * Captured at construction and passed as the first argument to either entry point.
     */
    public final BoxScope scope;
    public final boolean expanded;
    public final ChatScreenState chatState;
    public final Components components;
    public final ParticipantList participants;
    public final LivestreamIndicator indicator;
    public final LivestreamToolbarState toolbarState;
    public final LivestreamScreenSideEffects sideEffects;
    public final Streams streams;
    public final Function4 content;
    public final Function2 innerContent;
    public final int changed;
    public final int changed1;
    /**
     * The last of three stored ints; all three are passed in order after innerContent and before
     * the Composer.
     */
    public final int changed2;

    public ScaffoldLandscapeSlot(BoxScope scope, boolean expanded, ChatScreenState chatState, Components components, ParticipantList participants, LivestreamIndicator indicator, LivestreamToolbarState toolbarState, LivestreamScreenSideEffects sideEffects, Streams streams, Function4 content, Function2 innerContent, int changed, int changed1, int changed2, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.expanded = expanded;
        this.chatState = chatState;
        this.components = components;
        this.participants = participants;
        this.indicator = indicator;
        this.toolbarState = toolbarState;
        this.sideEffects = sideEffects;
        this.streams = streams;
        this.content = content;
        this.innerContent = innerContent;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (kind) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                // Fails with ClassCastException or NullPointerException unless the second argument
                // is a non-null Integer.
                int flags = (Integer) changedFlags;
                return ScaffoldLivestreamLandscapeKt.landscapeScaffoldEntry(scope, expanded, chatState, components, participants, indicator, toolbarState, sideEffects, streams, content, innerContent, changed, changed1, changed2, currentComposer, flags);
            }
            default: {
                Composer currentComposer = (Composer) composer;
                int flags = (Integer) changedFlags;
                return ScaffoldLivestreamLandscapeKt.publicLandscapeScaffoldEntry(scope, expanded, chatState, components, participants, indicator, toolbarState, sideEffects, streams, content, innerContent, changed, changed1, changed2, currentComposer, flags);
            }
        }
    }
}
