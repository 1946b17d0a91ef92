/*
 * Forwards the captured host state to the landscape stand-by function when the selector is 0, and
 * to the portrait one for any other value.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import kotlin.jvm.functions.Function0;

public final class HostStateThunk implements Function0 {
    public final int selector;
    public final HostState state;

    /**
     * Both fields are final, so every invoke works on the state instance passed here.
     */
    public HostStateThunk(HostState hostState, int i) {
        this.selector = i;
        this.state = hostState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.selector;
        HostState hostState = this.state;
        switch (i) {
            case 0:
                return HostLandscapeScreenKt.enterStandBy(hostState);
            default:
                return HostPortraitScreenKt.enterStandBy(hostState);
        }
    }
}
