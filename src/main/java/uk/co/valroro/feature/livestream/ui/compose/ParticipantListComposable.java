/*
 * Runs either the participant list content or the participants sheet composable again, as a
 * Function2 taking a Composer and an int. The constructor used decides the branch: the overload
 * taking a Function2 sets classId 0, and the one taking a Function1 sets classId 1. The cast of
 * action in invoke() therefore always matches what was stored.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ParticipantListComposable implements Function2 {
    // Selects which composable invoke() restarts.
    public final int classId;
    public final ParticipantList participantList;
    public final long contentColor;
    public final long highlightColor;
    public final Function action;
    public final Modifier modifier;
    public final long backgroundColor;
    public final int changed;
    public final int defaults;

    /**
     * Parameter order differs from the other constructor: here the colours come before the
     * ParticipantList, matching the argument order of participantsSheet.
     */
    public ParticipantListComposable(Modifier modifier, long backgroundColor, long contentColor, long highlightColor, ParticipantList participantList, Function1 action, int changed, int defaults) {
        this.classId = 1;
        this.modifier = modifier;
        this.backgroundColor = backgroundColor;
        this.participantList = participantList;
        this.contentColor = contentColor;
        this.highlightColor = highlightColor;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Here the colours follow the ParticipantList, as participantListContent expects.
     */
    public ParticipantListComposable(Modifier modifier, ParticipantList participantList, long backgroundColor, long contentColor, long highlightColor, Function2 action, int changed, int defaults) {
        this.classId = 0;
        this.modifier = modifier;
        this.participantList = participantList;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.highlightColor = highlightColor;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // classId is only ever 0 or 1, so the default branch serves the sheet.
        switch (this.classId) {
            case 0:
                return ParticipantsKt.participantListContent(this.modifier, this.participantList, this.backgroundColor, this.contentColor, this.highlightColor, (Function2) this.action, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ParticipantsKt.participantsSheet(this.modifier, this.backgroundColor, this.contentColor, this.highlightColor, this.participantList, (Function1) this.action, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
