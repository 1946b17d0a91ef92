/*
 * Kotlin Function2 callback that, given a Composer and an int, calls GlideImage.a again with
 * fourteen values captured at construction plus two int flag words. The captured values are
 * Function0, Function1, Function2, Function4 and Function5 lambdas, a Modifier, a
 * GlideRequestType, an ImageOptions, an ImageComponent, a Painter and a boolean, all kept in final
 * fields and forwarded without change. Both flag words pass through updateChangedFlags before the
 * call, and only the first has bit 0x1 set.
 */
package com.skydoves.landscapist.glide;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import com.skydoves.landscapist.ImageOptions;
import com.skydoves.landscapist.components.ImageComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

public final class c implements Function2 {
    /**
     * Tag 0 takes the first branch and any other value the default branch.
     */
    public final int a;
    public final GlideRequestType h;
    public final Modifier g;
    public final Function4 z;
    public final Function1 v;
    public final int A;
    public final int B;
    public final Function0 r;
    public final boolean u;
    public final Function5 y;
    public final Function0 d;
    public final Function4 x;
    public final ImageOptions t;
    public final Function2 p;
    public final Function2 q;
    public final ImageComponent s;
    public final Painter w;

    // Restart lambda that reruns GlideImage.a; both values of a make the same call.
    public c(final Function0 loading, final Modifier requestType, final GlideRequestType modifier, final Function2 field, final Function2 onFailure, final Function0 failure, final ImageComponent optionsHolder, final ImageOptions imageOptions, final boolean dataHolder, final Function1 options, final Painter errorHolder, final Function4 requestLoading, final Function5 placeholderHolder, final Function4 enabled, final int onRetry, final int sourceHolder, final int kind) {
        // Fields are filled in parameter order. By type, g holds the Modifier, h the
        // GlideRequestType, s the ImageComponent, w the Painter, and A and B the two int flag
        // words, whatever the parameter names say.
        this.a = kind;
        this.d = loading;
        this.g = requestType;
        this.h = modifier;
        this.p = field;
        this.q = onFailure;
        this.r = failure;
        this.s = optionsHolder;
        this.t = imageOptions;
        this.u = dataHolder;
        this.v = options;
        this.w = errorHolder;
        this.x = requestLoading;
        this.y = placeholderHolder;
        this.z = enabled;
        this.A = onRetry;
        this.B = sourceHolder;
    }

    @Override
    public final Object invoke(final Object composerValue, final Object flagsValue) {
        switch (this.a) {
            case 0: {
                final Composer composer = (Composer)composerValue;
                ((Number)flagsValue).getClass();
                // Only A gets bit 0x1 set, while B goes through updateChangedFlags as stored. For
                // example, with A = 0x6 and B = 0x0, the two calls receive 0x7 and 0x0.
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.A | 0x1);
                final int defaultFlags = RecomposeScopeImplKt.updateChangedFlags(this.B);
                final ImageOptions imageOptions = this.t;
                // Arguments are passed in the field order d, g, h, p, q, r, s, t, u, v, w, x, y,
                // z, which matches the constructor's parameter order, followed by the composer and
                // the two rewritten flag words.
                GlideImage.a(this.d, this.g, this.h, this.p, this.q, this.r, this.s, imageOptions, this.u, this.v, this.w, this.x, this.y, this.z, (Composer)composer, changedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer = (Composer)composerValue;
                ((Number)flagsValue).getClass();
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.A | 0x1);
                final int defaultFlags = RecomposeScopeImplKt.updateChangedFlags(this.B);
                GlideImage.a(this.d, this.g, this.h, this.p, this.q, this.r, this.s, this.t, this.u, this.v, this.w, this.x, this.y, this.z, (Composer)composer, changedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
