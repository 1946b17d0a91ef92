/*
 * Binds a boolean to one of three helpers that update a Component, picked by caseIndex; invoke
 * casts its argument to Component and returns the helper's result.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.livestream.ui.compose.Component;

/* Shared Function1 over a Component with a captured flag; caseIndex selects the lambda body. */
public final class HandRaiseToggle implements Function1 {
    public final boolean flag;
    public final int caseIndex;

    public HandRaiseToggle(boolean z, int i) {
        this.caseIndex = i;
        this.flag = z;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Index 2, and any index other than 0 and 1, goes to
        // LivestreamViewModel.updateComponentFlag rather than to the toggleHandRaised helpers.
        switch (this.caseIndex) {
            case 0:
                return LivestreamViewModel$toggleHandRaised$2.updateComponent(this.flag, (Component) obj);
            case 1:
                return LivestreamViewModel$toggleHandRaised$2.copyComponent(this.flag, (Component) obj);
            default:
                return LivestreamViewModel.updateComponentFlag(this.flag, (Component) obj);
        }
    }
}
