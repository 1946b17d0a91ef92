/*
 * Runs one of three participant-row composables again with stored inputs, as a Function2 taking a
 * Composer and an int. The untyped item and action fields are cast per classId, so callers must
 * match them. classId 0 needs a String item with a Function0 action, 1 a Participant with a
 * Function1, and any other value a Participant with a Function0.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.livestream.domain.Participant;

public final class ParticipantsComposable implements Function2 {
    // Selects which composable invoke() restarts.
    public final int classId;
    public final long backgroundColor;
    public final long contentColor;
    public final Function action;
    public final Modifier modifier;
    public final Object item;
    public final int changed;
    public final int defaults;

    public ParticipantsComposable(Modifier modifier, Object item, long backgroundColor, long contentColor, Function action, int changed, int defaults, int classId) {
        this.classId = classId;
        this.modifier = modifier;
        this.item = item;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Colours, modifier, changed and defaults pass through unchanged in every branch; only the
        // item and action types vary. A header built with classId 1 would fail with
        // ClassCastException when its String item is cast to Participant.
        switch (this.classId) {
            case 0:
                return ParticipantsKt.participantHeader(this.modifier, (String) this.item, this.backgroundColor, this.contentColor, (Function0) this.action, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ParticipantsKt.participantRow(this.modifier, (Participant) this.item, this.backgroundColor, this.contentColor, (Function1) this.action, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ParticipantsKt.participantActionRow(this.modifier, (Participant) this.item, this.backgroundColor, this.contentColor, (Function0) this.action, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
