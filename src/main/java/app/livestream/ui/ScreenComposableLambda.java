/*
 * Restart callbacks that Compose invokes with a Composer and an int to recompose one of the
 * livestream composables, picked by kind. Kind 0 redraws an image component through
 * ImageComponentExtensionsKt.c with adjusted changed flags. Kinds 1 and 2 restart the host and
 * audience screen content, and kind 3 restarts the on-close screen. Any other kind restarts the
 * snackbar. All five fields hold plain Objects, and each branch casts them to whatever types its
 * target needs. The meaning of each field therefore depends on kind, not on its name.
 */
package app.livestream.ui;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.SnackbarData;
import androidx.compose.material3.SnackbarVisuals;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.AndroidImageBitmap;

import com.skydoves.landscapist.ImageOptions;
import com.skydoves.landscapist.components.ImageComponent;
import com.skydoves.landscapist.components.ImageComponentExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.livestream.compose.atom.LivestreamColorScheme;
import uk.co.valroro.feature.livestream.ui.compose.AudienceState;
import uk.co.valroro.feature.livestream.ui.compose.HostState;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenKt;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenSideEffects;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenState;
import uk.co.valroro.feature.livestream.ui.compose.OnCloseScreenKt;
import uk.co.valroro.feature.livestream.ui.compose.SnackbarHostStateWrapper;
import uk.co.valroro.feature.livestream.ui.compose.SnackbarKt;

/** Recomposition callback for the livestream screens; {@code kind} selects which composable restarts. */
public final class ScreenComposableLambda implements Function2 {
    public final int kind;
    public final Object modifier;
    public final Object receiver;
    public final Object state;
    public final Object options;
    public final Object content;
    public final int changed;

    /**
     * The typed constructor fits kinds 1 and 2, which read modifier, wrapper and state at these
     * positions. The last two arguments are stored as options and content.
     */
    public ScreenComposableLambda(Modifier modifier, SnackbarHostStateWrapper wrapper, LivestreamScreenState state,
            Object o, Object o1, int i, int i1) {
        kind = i1;
        this.modifier = modifier;
        receiver = wrapper;
        this.state = state;
        options = o;
        content = o1;
        changed = i;
    }

    /**
     * The first argument goes to receiver and the second to modifier, the reverse of the other
     * constructor. Kinds 0, 3 and the snackbar branch depend on this order.
     */
    public ScreenComposableLambda(Object o, Object o1, Object o2, Object o3, Object o4, int i, int i1) {
        kind = i1;
        receiver = o;
        modifier = o1;
        state = o2;
        options = o3;
        content = o4;
        changed = i;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    // The lowest bit is forced on before the update, so a stored 4 becomes 5.
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    AndroidImageBitmap content = (AndroidImageBitmap) this.content;
                    // The state field is passed on without a cast, while content must be an
                    // AndroidImageBitmap.
                    ImageComponentExtensionsKt.c((ImageComponent) receiver, (Modifier) modifier, state,
                            (ImageOptions) options, content, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    LivestreamScreenSideEffects content = (LivestreamScreenSideEffects) this.content;
                    int changed = this.changed;
                    // Here options must be a HostState and content the side effects, and the raw
                    // changed value travels with the incoming int.
                    return LivestreamScreenKt.recomposeHostScreenContent((Modifier) modifier,
                            (SnackbarHostStateWrapper) receiver, (LivestreamScreenState) state, (HostState) options,
                            content, changed, composer, intValue);
                }
            case 2:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    AudienceState content = (AudienceState) this.content;
                    int changed = this.changed;
                    // Compared with kind 1, the roles shift: options must be the side effects and
                    // content an AudienceState.
                    return LivestreamScreenKt.recomposeAudienceScreenContent((Modifier) modifier,
                            (SnackbarHostStateWrapper) receiver, (LivestreamScreenState) state,
                            (LivestreamScreenSideEffects) options, content, changed, composer, intValue);
                }
            case 3:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    Function0 content = (Function0) this.content;
                    int changed = this.changed;
                    // The receiver must hold the String and the modifier field a HostState. State,
                    // options and content must be callbacks, or the casts fail.
                    return OnCloseScreenKt.recomposeOnCloseScreen((String) receiver, (HostState) modifier,
                            (Function0) state, (Function2) options, content, changed, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    SnackbarData content = (SnackbarData) this.content;
                    int changed = this.changed;
                    // Any kind other than 0 to 3, including a negative one, lands here. It needs
                    // SnackbarVisuals, a Modifier, a RoundedCornerShape, a color scheme and
                    // SnackbarData in field order.
                    return SnackbarKt.recomposeSnackbar((SnackbarVisuals) receiver, (Modifier) modifier,
                            (RoundedCornerShape) state, (LivestreamColorScheme) options, content, changed, composer,
                            intValue);
                }
        }
    }
}
