/*
 * Receives an int and a role and forwards them, with two captured objects, either to the
 * bottom-sheet role handler or to the screen-level handler. The bottom-sheet handler gets two
 * functions, and the screen-level handler gets a view model and a mutable state.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.livestream.domain.Participant;
import uk.co.valroro.feature.livestream.ui.viewmodel.LivestreamViewModel;

public final class RoleSheetHandler implements Function2 {
    public final int selector;
    public final Object first;
    public final Object second;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.selector;
        // Both arguments are converted before the switch, so a null int throws
        // NullPointerException and a non-role second argument throws ClassCastException under any
        // selector.
        int intValue = ((Integer) obj).intValue();
        Participant.Role role = (Participant.Role) obj2;
        switch (i) {
            case 0:
                return HostPortraitScreenKt$ModalBottomSheetParticipants$2.onRoleSelected((Function2) this.first, (Function1) this.second, intValue, role);
            default:
                return LivestreamScreenKt.onParticipantRoleSelected((LivestreamViewModel) this.first, (MutableState) this.second, intValue, role);
        }
    }

    /**
     * The selector comes first. first and second must match the chosen branch's types, because the
     * casts happen only at invoke.
     */
    public RoleSheetHandler(int i, Object obj, Object obj2) {
        this.selector = i;
        this.first = obj;
        this.second = obj2;
    }
}
