/*
 * Captures host state and a Context and, when invoked, forwards both to the landscape or portrait
 * stand-by entry function. Selector 0 picks landscape and any other value picks portrait.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class HostContextThunk implements Function0 {
    public final int selector;
    public final HostState state;
    public final Context context;

    /**
     * The selector is the last parameter; the state and Context are fixed for the life of the
     * instance.
     */
    public HostContextThunk(HostState hostState, Context context, int i) {
        this.selector = i;
        this.state = hostState;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.selector;
        HostState hostState = this.state;
        Context context = this.context;
        switch (i) {
            case 0:
                return HostLandscapeScreenKt.enterStandByWithContext(hostState, context);
            default:
                return HostPortraitScreenKt.enterStandByWithContext(hostState, context);
        }
    }
}
