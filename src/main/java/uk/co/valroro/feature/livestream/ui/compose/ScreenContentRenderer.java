/*
 * Renders a host screen body. Given a composer and int, it forwards the captured modifier,
 * snackbar host wrapper, screen state, host state, side effects and two change ints to the
 * landscape function for selector 0, or to the portrait function otherwise. Both branches take
 * identical arguments in identical order, so choosing an orientation needs only a different
 * selector at construction.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class ScreenContentRenderer implements Function2 {
    public final int selector;
    public final Modifier $modifier;
    public final SnackbarHostStateWrapper $snackbarHostState;
    public final LivestreamScreenState $screenState;
    public final HostState $hostState;
    public final LivestreamScreenSideEffects $effects;
    public final int $changed;
    public final int $changed1;

    /**
     * The three trailing ints are $changed, $changed1 and then the selector. Passing them in
     * another order turns a flag value into the selector, and any nonzero selector chooses
     * portrait.
     */
    public ScreenContentRenderer(Modifier modifier, SnackbarHostStateWrapper snackbarHostStateWrapper, LivestreamScreenState livestreamScreenState, HostState hostState, LivestreamScreenSideEffects livestreamScreenSideEffects, int i, int i2, int i3) {
        this.selector = i3;
        this.$modifier = modifier;
        this.$snackbarHostState = snackbarHostStateWrapper;
        this.$screenState = livestreamScreenState;
        this.$hostState = hostState;
        this.$effects = livestreamScreenSideEffects;
        this.$changed = i;
        this.$changed1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.selector;
        Modifier modifier = this.$modifier;
        SnackbarHostStateWrapper snackbarHostStateWrapper = this.$snackbarHostState;
        LivestreamScreenState livestreamScreenState = this.$screenState;
        HostState hostState = this.$hostState;
        LivestreamScreenSideEffects livestreamScreenSideEffects = this.$effects;
        int i2 = this.$changed;
        int i3 = this.$changed1;
        Composer composer = (Composer) obj;
        // The second argument is unboxed before the switch, so a null throws NullPointerException
        // under either selector.
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return HostLandscapeScreenKt.hostLandscapeScreenInternal(modifier, snackbarHostStateWrapper, livestreamScreenState, hostState, livestreamScreenSideEffects, i2, i3, composer, intValue);
            default:
                return HostPortraitScreenKt.callUpdateHostPortraitScreen(modifier, snackbarHostStateWrapper, livestreamScreenState, hostState, livestreamScreenSideEffects, i2, i3, composer, intValue);
        }
    }
}
