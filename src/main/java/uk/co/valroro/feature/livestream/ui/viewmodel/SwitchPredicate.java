/*
 * Wraps one of the Function1 classes in this package as a java.util.function.Predicate; test hands
 * the wrapped function and the tested value to a repository helper chosen by caseIndex and returns
 * its boolean.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

/* Adapts the shared Function1 classes to java.util.function.Predicate; caseIndex selects the body. */
public final class SwitchPredicate implements Predicate {
    public final Function1 function;
    public final int caseIndex;

    public SwitchPredicate(Function1 function1, int i) {
        this.caseIndex = i;
        this.function = function1;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object p1) {
        int i = this.caseIndex;
        Function1 function1 = this.function;
        // Indices 0 and 3 expect an IntArgFunction and indices 1 and 2 expect a SwitchFunction1;
        // the index 3 branch also takes any unlisted value.
        switch (i) {
            case 0:
                return ParticipantsRepository.runIdPredicate((IntArgFunction) function1, p1);
            case 1:
                return ParticipantsRepository.runParticipantPredicate((SwitchFunction1) function1, p1);
            case 2:
                return StreamsRepository.runStreamPredicate((SwitchFunction1) function1, p1);
            default:
                return StreamsRepository.runStreamIdPredicate((IntArgFunction) function1, p1);
        }
    }
}
