/*
 * Replays one of two composables with the arguments captured when the object was built, when
 * invoked with a Composer and an Integer. Each constructor fixes classId and stores its arguments
 * in shared Object-typed fields. The same field therefore holds different types depending on which
 * constructor ran. invoke() casts the fields back along the branch that matches classId, so a
 * field must never be reassigned across the two meanings.
 */
package livestream;

import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import uk.co.valroro.feature.livestream.compose.molecule.LivestreamTextFieldKt;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamIndicator;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenSideEffects;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenState;
import uk.co.valroro.feature.livestream.ui.compose.ScaffoldLivestreamPortraitKt;
import uk.co.valroro.feature.livestream.ui.compose.SnackbarHostStateWrapper;

public final class LivestreamComposeLambda implements Function2 {
    // 0 recomposes the livestream text field, 1 the portrait scaffold.
    public final int classId;
    public final Modifier modifier;
    /**
     * Holds the String value for the text field, or the SnackbarHostStateWrapper for the scaffold.
     */
    public final Object valueOrHostState;
    public final boolean flag;
    public final Object onValueChangeOrState;
    public final Object colorsOrIndicator;
    /**
     * Typed Function2 on both paths. The text field receives it as its first slot and the scaffold
     * as its last composable argument.
     */
    public final Function2 slot;
    public final Object slotOrSideEffects;
    public final Function callback;
    public final Object focusRequesterOrContent;
    /**
     * changed and defaults are forwarded as given; the Integer received by invoke() is passed as a
     * separate final argument after the Composer.
     */
    public final int changed;
    public final int defaults;

    /**
     * The scaffold constructor puts the side effects in slotOrSideEffects and the Function4
     * content in focusRequesterOrContent, matching the casts in the default branch of invoke().
     */
    public LivestreamComposeLambda(Modifier modifier, SnackbarHostStateWrapper snackbarHostState, LivestreamScreenState state, LivestreamIndicator indicator, LivestreamScreenSideEffects sideEffects, boolean flag, Function0 action, Function4 content, Function2 slot, int changed, int defaults) {
        this.classId = 1;
        this.modifier = modifier;
        this.valueOrHostState = snackbarHostState;
        this.onValueChangeOrState = state;
        this.colorsOrIndicator = indicator;
        this.slotOrSideEffects = sideEffects;
        this.flag = flag;
        this.callback = action;
        this.focusRequesterOrContent = content;
        this.slot = slot;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The text-field constructor puts endSlot in callback, the field that holds a Function0 action
     * on the scaffold path.
     */
    public LivestreamComposeLambda(Modifier modifier, String value, boolean flag, Function1 onValueChange, TextFieldColors colors, Function2 slot, Function2 extraSlot, Function2 endSlot, FocusRequester focusRequester, int changed, int defaults) {
        this.classId = 0;
        this.modifier = modifier;
        this.valueOrHostState = value;
        this.flag = flag;
        this.onValueChangeOrState = onValueChange;
        this.colorsOrIndicator = colors;
        this.slot = slot;
        this.slotOrSideEffects = extraSlot;
        this.callback = endSlot;
        this.focusRequesterOrContent = focusRequester;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composerValue, Object changedValue) {
        Composer composer;
        int intValue;
        // The default branch handles classId 1 and any other value except 0, so the scaffold is
        // the fallback; listing it first does not change which branch matches.
        switch(classId) {
            default:
                composer = (Composer) composerValue;
                // Unboxing assumes a non-null Integer; a null second argument throws
                // NullPointerException.
                intValue = (Integer) changedValue;
                return ScaffoldLivestreamPortraitKt.scaffoldLivestreamPortrait(modifier, (SnackbarHostStateWrapper) valueOrHostState, (LivestreamScreenState) onValueChangeOrState, (LivestreamIndicator) colorsOrIndicator, (LivestreamScreenSideEffects) slotOrSideEffects, flag, (Function0) callback, (Function4) focusRequesterOrContent, slot, changed, defaults, composer, intValue);
           case 0:
                composer = (Composer) composerValue;
                intValue = (Integer) changedValue;
                return LivestreamTextFieldKt.livestreamTextFieldRecomposed(modifier, (String) valueOrHostState, flag, (Function1) onValueChangeOrState, (TextFieldColors) colorsOrIndicator, slot, (Function2) slotOrSideEffects, (Function2) callback, (FocusRequester) focusRequesterOrContent, changed, defaults, composer, intValue);
        }
    }
}
