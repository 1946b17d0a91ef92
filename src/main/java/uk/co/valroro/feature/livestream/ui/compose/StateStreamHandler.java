/*
 * Binds one mutable state and forwards each single argument to one of eight handlers, each of
 * which takes that state first. Depending on the selector, the argument is cast to a stream, a
 * string, layout coordinates, a participant or a role. Several selectors share the state but
 * expect different argument types, so the selector must match what the caller passes.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.livestream.domain.Participant;

public final class StateStreamHandler implements Function1 {
    public final int selector;
    public final MutableState state;

    public StateStreamHandler(MutableState mutableState, int i) {
        this.selector = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.selector;
        MutableState mutableState = this.state;
        // Selectors 2 and 4 both take a String, and 5 and 7 both take a Participant. Any value
        // outside 0 to 6 reaches matchesQuery, and whatever it produces is returned as an Object.
        switch (i) {
            case 0:
                return HostLandscapeScreenKt$HostLandscapeScreen$1$1.onStreamSelected(mutableState, (Stream) obj);
            case 1:
                return HostPortraitScreenKt$HostPortraitScreen$1$2.onStreamSelected(mutableState, (Stream) obj);
            case 2:
                return ParticipantsKt$ParticipantsComponent$1$1$2.onChatTypeSelected(mutableState, (String) obj);
            case 3:
                return SnackbarAwareScaffoldKt$SnackbarAwareScaffold$wrappedFooter$1.onFooterPositioned(mutableState, (LayoutCoordinates) obj);
            case 4:
                return LivestreamTextFieldKt.onTextChanged(mutableState, (String) obj);
            case 5:
                return ParticipantsKt.invokeSelectParticipant(mutableState, (Participant) obj);
            case 6:
                return ParticipantsKt.invokeSetRole(mutableState, (Participant.Role) obj);
            default:
                return ParticipantsKt.matchesQuery(mutableState, (Participant) obj);
        }
    }
}
