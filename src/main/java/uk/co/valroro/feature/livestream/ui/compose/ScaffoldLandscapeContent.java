/*
 * Captures the full argument set for the landscape scaffold and forwards it, in the same order, to
 * ScaffoldLivestreamLandscapeKt.snackbarScaffoldEntry each time it is invoked. The set includes
 * the snackbar host state, expansion flag, chat state, components, participants, indicator,
 * toolbar state, side effects, streams and two content lambdas. There is no kind selector, so that
 * entry point is the only target.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ScaffoldLandscapeContent implements Function2 {
    public final Modifier modifier;
    public final SnackbarHostStateWrapper snackbarHostState;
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
    /**
     * The three stored ints travel with the call in the order changed, changed1, changed2, ahead
     * of the Composer and the per-call flags.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    public ScaffoldLandscapeContent(Modifier modifier, SnackbarHostStateWrapper snackbarHostState, boolean expanded, ChatScreenState chatState, Components components, ParticipantList participants, LivestreamIndicator indicator, LivestreamToolbarState toolbarState, LivestreamScreenSideEffects sideEffects, Streams streams, Function4 content, Function2 innerContent, int changed, int changed1, int changed2) {
        this.modifier = modifier;
        this.snackbarHostState = snackbarHostState;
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
        Composer currentComposer = (Composer) composer;
        // Unboxing here means a null flags value throws NullPointerException before the scaffold
        // is entered. changed is read straight from its field while changed1 and changed2 go
        // through locals, which gives the same values because all three fields are final.
        int flags = (Integer) changedFlags;
        int changed1 = this.changed1;
        int changed2 = this.changed2;
        return ScaffoldLivestreamLandscapeKt.snackbarScaffoldEntry(modifier, snackbarHostState, expanded, chatState, components, participants, indicator, toolbarState, sideEffects, streams, content, innerContent, changed, changed1, changed2, currentComposer, flags);
    }
}
