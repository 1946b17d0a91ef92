/*
 * Acts as both an RxJava Function and an RxJava Predicate over one stored Function1, with
 * caseIndex choosing which static helper gets the function and the incoming value. apply covers
 * mapping steps in the audience stream, the host stream, the chat heartbeat and the PubNub
 * session. test covers filtering steps for role updates and the audience stream. Both methods read
 * the same caseIndex, and no index is listed in both, so any index names a case in at most one
 * method, and calling the other method sends it to that method's default branch.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.folder.ui.main.LambdaDispatcher2;
import uk.co.valroro.feature.folder.ui.player.TimedFunction;
import uk.co.valroro.feature.licenses.ui.FunctionDispatcher;

/* Shared Predicate/Function implementation; caseIndex selects which lambda body runs. */
public final class SwitchPredicateFunction implements Predicate, Function {
    public final Function1 function;
    public final int caseIndex;

    public SwitchPredicateFunction(Function1 function1, int i) {
        this.caseIndex = i;
        this.function = function1;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object p1) {
        int i = this.caseIndex;
        Function1 function1 = this.function;
        // Unlisted indices, such as 0, 3, 9, 11 and 18, fall to mapCompletableSource, which casts
        // the function to SwitchFunction1.
        switch (i) {
            case 1:
                return AudienceStream.invokeLiveMapper((SwitchFunction1) function1, p1);
            case 2:
                return AudienceStream.invokeSingleSourceFn((LambdaDispatcher2) function1, p1);
            case 4:
                return AudienceStream.invokeObservableFn((AudienceStreamMapper) function1, p1);
            case 5:
                return AudienceStream.invokeDispatcherObservable((FunctionDispatcher) function1, p1);
            case 6:
                return AudienceStream.invokeLiveFn((SwitchFunction1) function1, p1);
            case 7:
                return AudienceStream.invokeObservableMapper((AudienceStreamMapper) function1, p1);
            case 8:
                return AudienceStream.invokeObservableSource((AudienceStreamMapper) function1, p1);
            case 10:
                // Only this case passes the value first and leaves the function uncast.
                return AudienceStream.invokeWithFunction(p1, function1);
            case 12:
                return AudienceStream.invokeMaybe((FunctionDispatcher) function1, p1);
            case 13:
                return AudienceStream.invokeStandByFn((FunctionDispatcher) function1, p1);
            case 14:
                return AudienceStream.invokeErrorHandler((AudienceStreamErrorHandler) function1, p1);
            case 15:
                return HostStream.applyHostMapper((HostStreamMapper) function1, p1);
            case 16:
                return LivestreamChatSession.applyHeartbeatMapper((TimedFunction) function1, p1);
            case 17:
                return PubNubInterop.Session.mapIntervalToCompletable((SwitchFunction1) function1, p1);
            default:
                return PubNubInterop.Session.mapCompletableSource((SwitchFunction1) function1, p1);
        }
    }

    @Override // io.reactivex.functions.Predicate
    public boolean test(Object p1) {
        int i = this.caseIndex;
        Function1 function1 = this.function;
        // Every index other than 0, 3 and 9 reaches testLiveFn and needs a SwitchFunction1; index
        // 11, for example, ends up there.
        switch (i) {
            case 0:
                return LivestreamViewModel$audienceObserveUpdateParticipantRole$1.testUpdate((SwitchFunction1) function1, p1);
            case 3:
                return AudienceStream.testFilterFn((AudienceStreamMapper) function1, p1);
            case 9:
                return AudienceStream.testDispatcherFn((FunctionDispatcher) function1, p1);
            default:
                return AudienceStream.testLiveFn((SwitchFunction1) function1, p1);
        }
    }
}
