/*
 * Replays one of six composable calls by storing the modifier, three untyped arguments and two
 * ints. The seven-argument constructor takes the type explicitly, while the six-argument one fixes
 * type 1 for the audience banner. invoke casts first, second and third back to the target's
 * parameter classes, then passes changed and defaults along with the Composer and int it receives.
 * A new variant needs a new case here, plus fields that can hold its arguments in these three
 * slots.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import uk.co.valroro.feature.image.domain.Image;
import uk.co.valroro.feature.livestream.ui.compose.AudienceLivestreamBannerKt;
import uk.co.valroro.feature.livestream.ui.compose.Component;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamButtonsKt;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamIndicator;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenKt;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenSideEffects;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenState;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamToolbarKt;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamToolbarState;
import uk.co.valroro.feature.livestream.ui.compose.SnackbarHostStateWrapper;
import uk.co.valroro.feature.livestream.ui.compose.Stream;
import uk.co.valroro.feature.livestream.ui.compose.StreamsLayoutKt;

// Re-invokes a composable with its captured arguments on recomposition
public final class OnboardingComposable implements Function2 {
    /**
     * Values 0 to 4 select the named cases, and any other value, such as 5 or -1, goes to the
     * streams layout.
     */
    public final int type;
    /**
     * Stored at construction and passed as the target's changed argument; it is separate from the
     * int that invoke receives.
     */
    public final int changed;
    public final int defaults;
    public final Modifier modifier;
    /**
     * Holds a WalkthroughStepUI, Image, Component, LivestreamScreenState, LivestreamIndicator or
     * Stream.RemoteHost, depending on the type.
     */
    public final Object first;
    /**
     * A String for types 0 to 2, a LivestreamScreenSideEffects for 3, a LivestreamToolbarState for
     * 4 and a List for the default.
     */
    public final Object second;
    /**
     * For types 0 to 4 and then the default, this holds a Function2, Function3, Function1,
     * SnackbarHostStateWrapper, Function0 and Function4, in that order.
     */
    public final Object third;

    /**
     * Nothing here checks that obj, obj2 and obj3 fit type i3, so a wrong pairing shows up only as
     * a ClassCastException when invoke runs.
     */
    public OnboardingComposable(Modifier modifier, Object obj, Object obj2, Object obj3, int i, int i2, int i3) {
        this.type = i3;
        this.modifier = modifier;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.changed = i;
        this.defaults = i2;
    }

    /**
     * Fixes type 1 and stores the image in first and the text in second, the slots case 1 reads
     * back from.
     */
    public OnboardingComposable(Modifier modifier, String text, Image image, Function3 content, int i, int i2) {
        this.type = 1;
        this.modifier = modifier;
        this.second = text;
        this.first = image;
        this.third = content;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.type;
        switch (i) {
            case 0: {
                Composer composer = (Composer) obj;
                // Unboxing obj2 throws NullPointerException if the caller passes null.
                int intValue = (Integer) obj2;
                int changed = this.changed;
                int defaults = this.defaults;
                return WalkthroughFragmentKt.recomposeWalkthroughPage(this.modifier, (WalkthroughStepUI) this.first, (String) this.second, (Function2) this.third, changed, defaults, composer, intValue);
            }
            case 1: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                int changed = this.changed;
                int defaults = this.defaults;
                // The banner target takes the text before the image, the reverse of the field
                // order first then second.
                return AudienceLivestreamBannerKt.recomposeLivestreamAudienceBanner(this.modifier, (String) this.second, (Image) this.first, (Function3) this.third, changed, defaults, composer, intValue);
            }
            case 2: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                int changed = this.changed;
                int defaults = this.defaults;
                return LivestreamButtonsKt.recomposeLivestreamButton(this.modifier, (Component) this.first, (String) this.second, (Function1) this.third, changed, defaults, composer, intValue);
            }
            case 3: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                int changed = this.changed;
                int defaults = this.defaults;
                return LivestreamScreenKt.recomposeLivestreamScreen(this.modifier, (LivestreamScreenState) this.first, (LivestreamScreenSideEffects) this.second, (SnackbarHostStateWrapper) this.third, changed, defaults, composer, intValue);
            }
            case 4: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                int changed = this.changed;
                int defaults = this.defaults;
                return LivestreamToolbarKt.recomposeLivestreamScreenToolbar(this.modifier, (LivestreamIndicator) this.first, (LivestreamToolbarState) this.second, (Function0) this.third, changed, defaults, composer, intValue);
            }
            // Catches any type outside 0 to 4, so a mistyped value lands here and fails on the
            // Stream.RemoteHost cast unless first is null or holds one.
            default: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                int changed = this.changed;
                int defaults = this.defaults;
                return StreamsLayoutKt.recomposeStreamsLayout(this.modifier, (Stream.RemoteHost) this.first, (List) this.second, (Function4) this.third, changed, defaults, composer, intValue);
            }
        }
    }
}
