/*
 * Wraps a participant action as a no-argument function, keeping an untyped handler and state
 * holder next to the Participant.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.livestream.domain.Participant;
import uk.co.valroro.feature.livestream.ui.viewmodel.LivestreamViewModel;

public final class LivestreamParticipantAction implements Function0 {
    // Selects which wrapped action invoke() runs.
    public final int classId;
    public final Object handler;
    public final Participant participant;
    public final Object stateHolder;

    public LivestreamParticipantAction(Object handler, Participant participant, Object stateHolder, int classId) {
        this.classId = classId;
        this.handler = handler;
        this.participant = participant;
        this.stateHolder = stateHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // With classId 0 the handler must be a LivestreamViewModel and the holder a
        // SnackbarHostStateWrapper. With any other classId they must be a Function2 and a
        // MutableState, or the cast throws ClassCastException. The participant is passed unchanged
        // in both branches.
        switch (this.classId) {
            case 0:
                return LivestreamScreenKt$LivestreamScreen$9$1.onParticipantAction((LivestreamViewModel) this.handler, this.participant, (SnackbarHostStateWrapper) this.stateHolder);
            default:
                return ParticipantsKt.onParticipantRoleChange((Function2) this.handler, this.participant, (MutableState) this.stateHolder);
        }
    }
}
