/*
 * Runs the participant item composable again with eleven captured inputs, as a Function2 taking a
 * Composer and an int. It has no classId, so every invoke() calls participantItem.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.livestream.domain.Participant;

public final class ParticipantComposable implements Function2 {
    /**
     * The three colour values are raw longs, forwarded in the order background, content,
     * highlight. Because all three share one type, swapping them at the constructor call compiles
     * and recolours the item without any error.
     */
    public final long backgroundColor;
    public final long contentColor;
    public final long highlightColor;
    public final Modifier modifier;
    public final Function1 onAction;
    public final Function0 onClick;
    public final Participant participant;
    public final boolean selected;
    public final Function0 onDismiss;
    public final int changed;
    public final int defaults;

    public ParticipantComposable(Modifier modifier, Participant participant, long backgroundColor, long contentColor, long highlightColor, boolean selected, Function0 onClick, Function0 onDismiss, Function1 onAction, int changed, int defaults) {
        this.modifier = modifier;
        this.participant = participant;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.highlightColor = highlightColor;
        this.selected = selected;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.onAction = onAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Arguments reach participantItem in constructor order, with the Composer and the unboxed
        // int appended last.
        return ParticipantsKt.participantItem(this.modifier, this.participant, this.backgroundColor, this.contentColor, this.highlightColor, this.selected, this.onClick, this.onDismiss, this.onAction, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
    }
}
