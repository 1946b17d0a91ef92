/*
 * Defers one of four unrelated actions as a no-argument function, keeping a target and an argument
 * as untyped fields until invoke() runs. Both fields are cast according to classId, so callers
 * must pair them correctly. With classId 2 the argument must be a String and the target a
 * Function1. With classId 3 the target is the Function1 and the argument a Participant.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.livestream.domain.Participant;

public final class LivestreamDeferredAction implements Function0 {
    // Selects which wrapped action invoke() runs.
    public final int classId;
    public final Object target;
    public final Object argument;

    public LivestreamDeferredAction(int classId, Object target, Object argument) {
        this.classId = classId;
        this.target = target;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return ParticipantsKt$ModalBottomSheetDemoteParticipant$1.invokeDemoteActions((Function0) this.target, (Function0) this.argument);
            case 1:
                return LivestreamScreenKt.onRequestPermissions((LivestreamScreenSideEffects) this.target, (List) this.argument);
            case 2:
                return LivestreamTextFieldKt.submitText((String) this.argument, (Function1) this.target);
            default:
                return ParticipantsKt.onParticipantClick((Function1) this.target, (Participant) this.argument);
        }
    }
}
