/*
 * Captures one int and applies it through a helper picked by caseIndex: a participant id match, a
 * stream id match, an auto-completion token match, or a circular reveal update. invoke casts its
 * argument to the type the chosen case expects and returns the helper's result.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.livestream.domain.Participant;
import uk.co.valroro.feature.livestream.ui.compose.Stream;
import uk.co.valroro.feature.mention.ui.AutoCompletionToken;
import uk.co.valroro.feature.mention.ui.MultiAutoCompleteTextViewExtKt;
import uk.co.valroro.feature.message.ui.CircularReveal;

/* Shared Function1 with a captured int; caseIndex selects the lambda body. */
public final class IntArgFunction implements Function1 {
    public final int value;
    public final int caseIndex;

    /**
     * The first parameter is the captured value and the second is the case index, so new
     * IntArgFunction(5, 1) calls StreamsRepository.hasStreamId with 5 and each Stream it is given.
     */
    public IntArgFunction(int i, int i2) {
        this.caseIndex = i2;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return ParticipantsRepository.hasParticipantId(this.value, (Participant) obj);
            case 1:
                return StreamsRepository.hasStreamId(this.value, (Stream) obj);
            case 2:
                return MultiAutoCompleteTextViewExtKt.matchesToken(this.value, (AutoCompletionToken) obj);
            default:
                // Any index other than 0 to 2 unboxes the argument as an Integer, so a null
                // argument throws NullPointerException and a non-Integer throws
                // ClassCastException.
                return CircularReveal.RevealViewModel.updateReveal(this.value, ((Integer) obj).intValue());
        }
    }
}
