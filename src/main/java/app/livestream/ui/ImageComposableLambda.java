/*
 * Restart callbacks that Compose invokes with a Composer and an int to recompose a captured
 * composable. The first constructor always sets kind 2 and captures the host portrait screen
 * arguments. The second takes kind from its last parameter and captures an ImageComponent, a
 * Modifier, ImageOptions and one more payload. Kinds 0 and 1 call ImageComponentExtensionsKt.a or
 * b with adjusted changed flags. The default branch passes the raw changed value and the incoming
 * int to recomposeHostPortraitScreen.
 */
package app.livestream.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import com.skydoves.landscapist.ImageOptions;
import com.skydoves.landscapist.components.ImageComponent;
import com.skydoves.landscapist.components.ImageComponentExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.livestream.ui.compose.Components;
import uk.co.valroro.feature.livestream.ui.compose.HostPortraitScreenKt;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenSideEffects;

/** Recomposition callback for image components and the host portrait screen; {@code kind} selects which. */
public final class ImageComposableLambda implements Function2 {
    public final int kind;
    public final Modifier modifier;
    /**
     * Holds an ImageComponent for kinds 0 and 1 and a Components for the default branch. Each
     * branch casts it to its own type.
     */
    public final Object target;
    public final Object detail;
    /**
     * The payload's type depends on kind: a Throwable for 0, a ComposableLambdaImpl for 1 and
     * LivestreamScreenSideEffects otherwise.
     */
    public final Object payload;
    public final int changed;

    /**
     * Its parameter order is modifier, components, text, side effects, changed. The default branch
     * relies on exactly this arrangement of fields.
     */
    public ImageComposableLambda(Modifier g, Components d, String h, LivestreamScreenSideEffects q, int p) {
        kind = 2;
        this.modifier = g;
        this.target = d;
        this.detail = h;
        this.payload = q;
        this.changed = p;
    }

    /**
     * The default branch casts target to Components, so kinds other than 0 or 1 are only valid
     * through the first constructor.
     */
    public ImageComposableLambda(ImageComponent component, Modifier modifier, ImageOptions options, Object o, int i,
            int i1) {
        kind = i1;
        target = component;
        this.modifier = modifier;
        detail = options;
        payload = o;
        changed = i;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    // OR-ing 1 sets the lowest bit before the flags are updated, so a stored 6
                    // becomes 7 and a stored 7 stays 7.
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    ImageComponentExtensionsKt.a((ImageComponent) target, modifier, (ImageOptions) detail,
                            (Throwable) this.payload, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    ComposableLambdaImpl payload = (ComposableLambdaImpl) this.payload;
                    ImageComponentExtensionsKt.b((ImageComponent) target, modifier, (ImageOptions) detail, payload,
                            composer, changedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    // The incoming int is unboxed and passed on unchanged, next to the stored
                    // changed value, instead of being folded into it.
                    int intValue = (Integer) o1;
                    LivestreamScreenSideEffects payload = (LivestreamScreenSideEffects) this.payload;
                    int changed = this.changed;
                    return HostPortraitScreenKt.recomposeHostPortraitScreen(modifier, (Components) target,
                            (String) detail, payload, changed, composer, intValue);
                }
        }
    }
}
