/*
 * Binds a side-effects object and one participant so that a no-argument callback can act on that
 * participant later. Selector 0 calls the landscape move-to-audience function, and any other value
 * calls the portrait role-change function.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import kotlin.jvm.functions.Function0;

import uk.co.valroro.feature.livestream.domain.Participant;

public final class ParticipantEffectThunk implements Function0 {
    public final int selector;
    public final LivestreamScreenSideEffects effects;
    public final Participant participant;

    /**
     * The participant is fixed at construction, so each instance acts on exactly one participant;
     * acting on another needs a new instance.
     */
    public ParticipantEffectThunk(LivestreamScreenSideEffects livestreamScreenSideEffects, Participant participant, int i) {
        this.selector = i;
        this.effects = livestreamScreenSideEffects;
        this.participant = participant;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.selector;
        Participant participant = this.participant;
        LivestreamScreenSideEffects livestreamScreenSideEffects = this.effects;
        switch (i) {
            case 0:
                return HostLandscapeScreenKt.moveParticipantToAudience(livestreamScreenSideEffects, participant);
            default:
                return HostPortraitScreenKt.notifyHostRoleChange(livestreamScreenSideEffects, participant);
        }
    }
}
