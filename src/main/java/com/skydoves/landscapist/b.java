/*
 * Restart callback shared by eight composables that each take three arguments plus flags, held as
 * a Kotlin Function2 of a Composer and an int. The constructor stores the three arguments in the
 * Object fields g, h and p along with the flags and a tag. invoke switches on the tag, casts the
 * fields to the chosen composable's parameter types and calls it with the composer. Only the tag-0
 * branch adjusts the flags itself and returns Unit; the other branches pass the flags through and
 * return the called method's result.
 */
package com.skydoves.landscapist;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import uk.co.valroro.feature.livestream.domain.Participant;
import uk.co.valroro.feature.livestream.ui.compose.HostPortraitScreenKt;
import uk.co.valroro.feature.livestream.ui.compose.KeyboardOverlayPopupKt;
import uk.co.valroro.feature.livestream.ui.compose.MessageSubmitState;
import uk.co.valroro.feature.livestream.ui.compose.OnCloseScreenKt;
import uk.co.valroro.feature.livestream.ui.compose.ParticipantList;
import uk.co.valroro.feature.livestream.ui.compose.ParticipantsKt;
import uk.co.valroro.feature.livestream.ui.compose.PaywallDialogKt;
import uk.co.valroro.feature.livestream.ui.compose.SnackbarAwareScaffoldKt;
import uk.co.valroro.feature.livestream.ui.compose.SnackbarHostStateWrapper;
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan;

public final class b implements Function2 {
    /**
     * Tags 0 to 6 select their own case; any other value, including a negative one, falls to the
     * SnackbarAwareScaffold branch.
     */
    public final int a;
    /**
     * g, h and p hold whatever objects the caller passes, and their types are not checked until
     * invoke casts them. A tag paired with the wrong arguments therefore fails there with
     * ClassCastException.
     */
    public final Object g;
    public final Object h;
    public final Object p;
    /**
     * Flag bits captured at construction and reused each time invoke runs.
     */
    public final int d;

    // Restart lambda shared by several composables; a selects which one is rerun
    // with the three captured arguments.
    public b(final int changed, final int kind, final Object item, final Object action, final Object slot) {
        this.a = kind;
        this.g = item;
        this.h = action;
        this.p = slot;
        this.d = changed;
    }

    @Override
    public final Object invoke(final Object composerValue, final Object flagsValue) {
        switch (this.a) {
            case 0: {
                final Composer composer = (Composer)composerValue;
                ((Number)flagsValue).intValue();
                // Bit 0x1 is set before updateChangedFlags rewrites the flags, so captured 0x4
                // goes in as 0x5.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.d | 0x1);
                LandscapistImageKt.a((ImageOptions)this.g, (Modifier)this.h, (Painter)this.p, (Composer)composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer = (Composer)composerValue;
                // From this branch on, the second argument is unboxed as an Integer and handed
                // over raw together with the captured flags.
                final int intValue = (int)flagsValue;
                final Function2 action = (Function2)this.h;
                final Function1 slot = (Function1)this.p;
                final int changed = this.d;
                // In this branch p is a Function1 and h a Function2; the branches below cast p to
                // Function0 or Function3.
                return HostPortraitScreenKt.recomposeParticipantList((ParticipantList)this.g, action, slot, changed, composer, intValue);
            }
            case 2: {
                final Composer composer = (Composer)composerValue;
                final int intValue = (int)flagsValue;
                final Function0 slot = (Function0)this.p;
                final int changed = this.d;
                // h is cast to Function1 here, whereas cases 3 to 6 cast it to Function0.
                return KeyboardOverlayPopupKt.recomposeKeyboardOverlayPopup((MessageSubmitState)this.g, (Function1)this.h, slot, changed, composer, intValue);
            }
            case 3: {
                final Composer composer = (Composer)composerValue;
                final int intValue = (int)flagsValue;
                final Function0 slot = (Function0)this.p;
                final int changed = this.d;
                // Both g and h must be Function0 callbacks in this branch.
                return OnCloseScreenKt.recomposeOnCloseScreen((Function0)this.g, (Function0)this.h, slot, changed, composer, intValue);
            }
            case 4: {
                final Composer composer = (Composer)composerValue;
                final int intValue = (int)flagsValue;
                final Function0 slot = (Function0)this.p;
                final int changed = this.d;
                // Same call shape as case 3, but g must be a String rather than a callback.
                return OnCloseScreenKt.recomposeOnCloseMessage((String)this.g, (Function0)this.h, slot, changed, composer, intValue);
            }
            case 5: {
                final Composer composer = (Composer)composerValue;
                final int intValue = (int)flagsValue;
                final Function0 slot = (Function0)this.p;
                final int changed = this.d;
                return ParticipantsKt.recomposeParticipant((Participant)this.g, (Function0)this.h, slot, changed, composer, intValue);
            }
            case 6: {
                final Composer composer = (Composer)composerValue;
                final int intValue = (int)flagsValue;
                final Function0 slot = (Function0)this.p;
                final int changed = this.d;
                return PaywallDialogKt.recomposePaywallDialog((SubscriptionPlan)this.g, (Function0)this.h, slot, changed, composer, intValue);
            }
            default: {
                final Composer composer = (Composer)composerValue;
                final int intValue = (int)flagsValue;
                final Function3 slot = (Function3)this.p;
                final int changed = this.d;
                // Reached for any tag outside 0 to 6; g must be a SnackbarHostStateWrapper, h a
                // Function2 and p a Function3.
                return SnackbarAwareScaffoldKt.recomposeSnackbarAwareScaffold((SnackbarHostStateWrapper)this.g, (Function2)this.h, slot, changed, composer, intValue);
            }
        }
    }
}
