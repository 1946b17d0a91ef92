/*
 * Supplies one of two key functions as a stateless Function2 that stores only classId. classId 0
 * builds an item key from a Long and a String. Any other classId builds a role key from an Integer
 * and a Participant.Role.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.livestream.domain.Participant;

public final class LivestreamScreenPairFunction implements Function2 {
    // Selects which wrapped function invoke() runs.
    public final int classId;

    public LivestreamScreenPairFunction(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                return LivestreamScreenKt.itemKey((Long) obj, (String) obj2);
            default:
                return LivestreamScreenSideEffects.roleItemKey((Integer) obj, (Participant.Role) obj2);
        }
    }
}
