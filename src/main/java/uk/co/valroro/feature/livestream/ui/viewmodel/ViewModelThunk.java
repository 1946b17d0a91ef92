/*
 * Defers a call with no argument on a stored target: index 0 calls
 * LivestreamChatSession.onSubmitReset, index 1 calls LivestreamViewModel.runDeferred, and any
 * other index calls PubNubInterop.Session.invokeDeferred, returning that call's result.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import kotlin.jvm.functions.Function0;

/* Shared Function0 implementation; caseIndex selects which lambda body runs on target. */
public final class ViewModelThunk implements Function0 {
    public final Object target;
    public final int caseIndex;

    public ViewModelThunk(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The target is cast only when invoke runs, so a target of the wrong type is accepted at
        // construction and fails with ClassCastException on the first call.
        switch (this.caseIndex) {
            case 0:
                return LivestreamChatSession.onSubmitReset((LivestreamChatSession) this.target);
            case 1:
                return LivestreamViewModel.runDeferred((LivestreamViewModel) this.target);
            default:
                return PubNubInterop.Session.invokeDeferred((PubNubInterop.Session) this.target);
        }
    }
}
