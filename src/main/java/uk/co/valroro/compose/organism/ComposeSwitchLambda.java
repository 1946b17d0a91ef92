/*
 * Packs one of ten composable calls into a single Function2 object. A case index picks the target.
 * Two untyped argument slots and two int flag words are stored at construction and replayed on
 * every invoke. Invoke casts the Composer, unboxes the int and forwards them unchanged, together
 * with the stored values, to the chosen recompose function. Each case casts the two slots to the
 * types its target expects. If a constructor call puts an object of the wrong type in a slot, the
 * ClassCastException comes from invoke, not from construction.
 */
package uk.co.valroro.compose.organism;

import androidx.compose.material3.SnackbarData;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import uk.co.valroro.feature.account.ui.onboarding.WalkthroughFragmentKt;
import uk.co.valroro.feature.account.ui.onboarding.WalkthroughSideEffects;
import uk.co.valroro.feature.account.ui.onboarding.WalkthroughViewModel;
import uk.co.valroro.feature.account.ui.welcome.WelcomeVideoFragmentKt;
import uk.co.valroro.feature.account.ui.welcome.WelcomeVideoViewModel;
import uk.co.valroro.feature.livestream.ui.compose.AudienceLivestreamBannerKt;
import uk.co.valroro.feature.livestream.ui.compose.BannerKt;
import uk.co.valroro.feature.livestream.ui.compose.ChatKt;
import uk.co.valroro.feature.livestream.ui.compose.ChatScreenState;
import uk.co.valroro.feature.livestream.ui.compose.SnackbarHostStateWrapper;
import uk.co.valroro.feature.livestream.ui.compose.SnackbarKt;

public final class ComposeSwitchLambda implements Function2 {
    /**
     * Selects the target in invoke: 0 to 8 each pick a specific case, and any other value,
     * negative or above 8, falls through to the snackbar default.
     */
    public final int caseIndex;
    /**
     * Untyped slots whose meaning depends on caseIndex; most cases read firstArg as their first
     * parameter, but case 5 passes secondArg first.
     */
    public final Object firstArg;
    public final Object secondArg;
    /**
     * Both flag words go unchanged into the same positions of every target and are never read or
     * altered here.
     */
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Parameter order differs from field order: flags first, then the case index, then the two
     * slots, so (1, 0, 6, modifier, content) builds a case-6 banner with changedFlags 1 and
     * defaultFlags 0.
     */
    public ComposeSwitchLambda(int changedFlags, int defaultFlags, int caseIndex, Object firstArg, Object secondArg) {
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes the case to 5 and puts the String in firstArg and the Modifier in secondArg, the slots
     * case 5 reads; (modifier, "id", 1, 0) later calls recomposeAudienceLivestreamBanner(modifier,
     * "id", 1, 0, composer, changed).
     */
    public ComposeSwitchLambda(Modifier modifier, String str, int changedFlags, int defaultFlags) {
        this.caseIndex = 5;
        this.secondArg = modifier;
        this.firstArg = str;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Returns whatever the selected target returns; the argument casts happen inside each case, so
     * a null changedArg throws NullPointerException on unboxing.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.caseIndex) {
            case 0: {
                Composer $composer = (Composer) composerArg;
                int $changed = (Integer) changedArg;
                return PageErrorPreviewsKt.recomposePageError((String) this.firstArg, (Function0) this.secondArg, this.changedFlags, this.defaultFlags, $composer, $changed);
            }
            case 1: {
                Composer $composer = (Composer) composerArg;
                int $changed = (Integer) changedArg;
                return WalkthroughFragmentKt.recomposeWalkthroughState((State) this.firstArg, (WalkthroughSideEffects) this.secondArg, this.changedFlags, this.defaultFlags, $composer, $changed);
            }
            case 2: {
                Composer $composer = (Composer) composerArg;
                int $changed = (Integer) changedArg;
                return WalkthroughFragmentKt.recomposeWalkthroughRoute((WalkthroughViewModel) this.firstArg, (Function1) this.secondArg, this.changedFlags, this.defaultFlags, $composer, $changed);
            }
            case 3: {
                Composer $composer = (Composer) composerArg;
                int $changed = (Integer) changedArg;
                return WalkthroughFragmentKt.recomposeWalkthroughLoaded((WalkthroughViewModel.ViewState.Loaded) this.firstArg, (WalkthroughSideEffects) this.secondArg, this.changedFlags, this.defaultFlags, $composer, $changed);
            }
            case 4: {
                Composer $composer = (Composer) composerArg;
                int $changed = (Integer) changedArg;
                return WelcomeVideoFragmentKt.recomposeWelcomeVideoRoute((WelcomeVideoViewModel) this.firstArg, (Function0) this.secondArg, this.changedFlags, this.defaultFlags, $composer, $changed);
            }
            case 5: {
                Composer $composer = (Composer) composerArg;
                int $changed = (Integer) changedArg;
                return AudienceLivestreamBannerKt.recomposeAudienceLivestreamBanner((Modifier) this.secondArg, (String) this.firstArg, this.changedFlags, this.defaultFlags, $composer, $changed);
            }
            case 6: {
                Composer $composer = (Composer) composerArg;
                int $changed = (Integer) changedArg;
                return BannerKt.recomposeBanner((Modifier) this.firstArg, (Function3) this.secondArg, this.changedFlags, this.defaultFlags, $composer, $changed);
            }
            case 7: {
                Composer $composer = (Composer) composerArg;
                int $changed = (Integer) changedArg;
                return ChatKt.recomposeChat((Modifier) this.firstArg, (ChatScreenState) this.secondArg, this.changedFlags, this.defaultFlags, $composer, $changed);
            }
            case 8: {
                Composer $composer = (Composer) composerArg;
                int $changed = (Integer) changedArg;
                return SnackbarKt.recomposeSnackbarHost((SnackbarHostStateWrapper) this.firstArg, (Modifier) this.secondArg, this.changedFlags, this.defaultFlags, $composer, $changed);
            }
            // Handles case index 9 and every value outside 0 to 9, so an unexpected index renders
            // a snackbar and needs SnackbarData in firstArg.
            default: {
                Composer $composer = (Composer) composerArg;
                int $changed = (Integer) changedArg;
                return SnackbarKt.recomposeSnackbar((SnackbarData) this.firstArg, (Modifier) this.secondArg, this.changedFlags, this.defaultFlags, $composer, $changed);
            }
        }
    }
}
