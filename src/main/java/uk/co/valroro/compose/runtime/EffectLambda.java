/*
 * Holds a receiver, one argument and a flag word. On invoke it forwards them, with the supplied
 * Composer and unboxed int, to one of five recompose functions picked by caseIndex. The targets
 * are flow collection, the welcome video player, its side effects, the livestream screen and the
 * snackbar host content. The Composer and int are converted before the switch; receiver and
 * argument are cast only inside the chosen case.
 */
package uk.co.valroro.compose.runtime;

import androidx.compose.material3.SnackbarData;
import androidx.compose.runtime.Composer;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import uk.co.valroro.feature.account.ui.welcome.SideEffects;
import uk.co.valroro.feature.account.ui.welcome.WelcomeVideoFragmentKt;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenKt;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenState;
import uk.co.valroro.feature.livestream.ui.compose.SnackbarHostStateWrapper;
import uk.co.valroro.feature.livestream.ui.compose.SnackbarKt;

public final class EffectLambda implements Function2 {
    public final int caseIndex;
    public final Object receiver;
    public final Object argument;
    public final int changedFlags;

    /**
     * Takes the receiver first, then the flag word, the case index and the argument; (flow, 0, 0,
     * collector) makes invoke call recomposeCollectFlow(flow, collector, 0, composer, changed).
     */
    public EffectLambda(Object receiver, int changedFlags, int caseIndex, Object argument) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.argument = argument;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.caseIndex;
        Object receiverObject = this.receiver;
        Composer $composer = (Composer) composerArg;
        int $changed = (Integer) changedArg;
        // Indices 0 to 3 select specific targets. Every other value, including negatives, selects
        // the snackbar host content, which needs a SnackbarHostStateWrapper receiver and a
        // SnackbarData argument.
        switch (i) {
            case 0:
                FlowCollector flowCollector = (FlowCollector) this.argument;
                return EffectsKt.recomposeCollectFlow((Flow) receiverObject, flowCollector, this.changedFlags, $composer, $changed);
            case 1:
                Function0 function0 = (Function0) this.argument;
                return WelcomeVideoFragmentKt.recomposeVideoPlayer((ExoPlayer) receiverObject, function0, this.changedFlags, $composer, $changed);
            case 2:
                Function1 function1 = (Function1) this.argument;
                return WelcomeVideoFragmentKt.recomposeSideEffects((SideEffects) receiverObject, function1, this.changedFlags, $composer, $changed);
            case 3:
                SnackbarHostStateWrapper snackbarHostStateWrapper = (SnackbarHostStateWrapper) this.argument;
                return LivestreamScreenKt.recomposeLivestreamScreen((LivestreamScreenState) receiverObject, snackbarHostStateWrapper, this.changedFlags, $composer, $changed);
            default:
                SnackbarData snackbarData = (SnackbarData) this.argument;
                return SnackbarKt.recomposeSnackbarHostContent((SnackbarHostStateWrapper) receiverObject, snackbarData, this.changedFlags, $composer, $changed);
        }
    }
}
