/*
 * Forwards results delivered to LivestreamActivity content through a single one-argument function
 * that holds the activity. With classId 0 the argument is cast to List and sent to the list-result
 * handler. Any other classId casts it to PaywallNavigation.Result, so a mismatched argument throws
 * ClassCastException.
 */
package uk.co.valroro.feature.livestream.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.paywall.ui.PaywallNavigation;

public final class LivestreamActivityCallback implements Function1 {
    // Selects which wrapped callback invoke() runs.
    public final int classId;
    public final LivestreamActivity activity;

    public LivestreamActivityCallback(LivestreamActivity livestreamActivity, int classId) {
        this.classId = classId;
        this.activity = livestreamActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return LivestreamActivity$setContent$1.onListResult(this.activity, (List) obj);
            default:
                return LivestreamActivity$setContent$1.onPaywallResult(this.activity, (PaywallNavigation.Result) obj);
        }
    }
}
