/*
 * Pairs one captured object with an incoming argument and hands both to a static helper picked by
 * caseIndex. The cases cover mapping a participant-role update with an account, building audience
 * live states from a standby state or a broadcast, status checks and identity checks for streams
 * and participants, and PubNub session interval handling. Each case casts both the captured value
 * and the argument to its own types, so an instance works only with arguments of the kind its
 * index expects.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import io.reactivex.internal.operators.completable.CompletableMergeArray;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.Account;
import uk.co.valroro.feature.livestream.data.LiveStreamState;
import uk.co.valroro.feature.livestream.data.LiveStreamStatus;
import uk.co.valroro.feature.livestream.domain.Broadcast;
import uk.co.valroro.feature.livestream.domain.Participant;
import uk.co.valroro.feature.livestream.domain.UpdateParticipantRole;
import uk.co.valroro.feature.livestream.ui.compose.Stream;

/* Shared Function1 implementation; caseIndex selects which lambda body runs with the captured value. */
public final class SwitchFunction1 implements Function1 {
    public final Object captured;
    public final int caseIndex;

    /**
     * The captured object comes first and the index second, and the captured object's class has to
     * match the cast used by the chosen case.
     */
    public SwitchFunction1(Object obj, int i) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return LivestreamViewModel$audienceObserveUpdateParticipantRole$1.mapUpdate((Account) this.captured,
                        (UpdateParticipantRole) obj);
            case 1:
                return AudienceStream.toLiveState((AudienceStream.State.Initialized.StandBy) this.captured, (Integer) obj);
            case 2:
                return AudienceStream.liveFrom((Broadcast) this.captured, (Integer) obj);
            case 3:
                return AudienceStream.hasStatus((LiveStreamStatus) this.captured, (LiveStreamState) obj);
            case 4:
                return ParticipantsRepository.isSameParticipant((Participant) this.captured, (Participant) obj);
            case 5:
                return PubNubInterop.Session.beginAfterInterval((PubNubInterop.Session) this.captured, (Long) obj);
            case 6:
                return PubNubInterop.Session.ignoreIntervalArray((CompletableMergeArray) this.captured, (Long) obj);
            // Index 7, and any index outside 0 to 6, compares streams here.
            default:
                return StreamsRepository.isSameStream((Stream) this.captured, (Stream) obj);
        }
    }
}
