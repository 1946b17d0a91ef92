/*
 * Turns click and entry events into no-argument functions over a shared
 * LivestreamScreenSideEffects, so nine distinct handlers come from one class by varying classId.
 * The captured side-effects object goes to each handler unchanged.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import kotlin.jvm.functions.Function0;

public final class LivestreamSideEffectsAction implements Function0 {
    // Selects which wrapped action invoke() runs.
    public final int classId;
    public final LivestreamScreenSideEffects sideEffects;

    public LivestreamSideEffectsAction(LivestreamScreenSideEffects livestreamScreenSideEffects, int classId) {
        this.classId = classId;
        this.sideEffects = livestreamScreenSideEffects;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Cases 0 to 4 go to the general screen handlers, 5 and 6 to the landscape scaffold, and 7
        // to the portrait entry handler. Any value outside 0 to 7 reaches portraitSideEffectEntry.
        switch (this.classId) {
            case 0:
                return LivestreamScreenKt.onCloseClicked(this.sideEffects);
            case 1:
                return LivestreamScreenKt.onParticipantsClicked(this.sideEffects);
            case 2:
                return LivestreamScreenKt.onChatClicked(this.sideEffects);
            case 3:
                return LivestreamScreenKt.onLeaveClicked(this.sideEffects);
            case 4:
                return LivestreamScreenKt.onBackClicked(this.sideEffects);
            case 5:
                return ScaffoldLivestreamLandscapeKt.onLandscapeCloseClicked(this.sideEffects);
            case 6:
                return ScaffoldLivestreamLandscapeKt.onLandscapeParticipantsClicked(this.sideEffects);
            case 7:
                return ScaffoldLivestreamPortraitKt.onPortraitSideEffectEntry(this.sideEffects);
            default:
                return ScaffoldLivestreamPortraitKt.portraitSideEffectEntry(this.sideEffects);
        }
    }
}
