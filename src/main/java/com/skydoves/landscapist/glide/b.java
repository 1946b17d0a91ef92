/*
 * Kotlin Function2 callback that calls GlideImage__GlideImageKt.a again with ten values captured
 * at construction: three StableHolders, a Modifier, an ImageOptions, a GlideRequestType, a
 * boolean, a composable lambda and two int flag words. On invoke, only the first flag word is
 * passed through updateChangedFlags after bit 0x1 is set; the second is passed as stored.
 */
package com.skydoves.landscapist.glide;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import com.skydoves.landscapist.ImageOptions;
import com.skydoves.landscapist.StableHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class b implements Function2 {
    public final StableHolder a;
    public final Modifier d;
    public final ImageOptions g;
    public final GlideRequestType h;
    public final boolean p;
    public final StableHolder q;
    public final StableHolder r;
    public final ComposableLambdaImpl s;
    public final int t;
    public final int u;

    // Restart lambda that reruns GlideImage__GlideImageKt.a with the captured arguments.
    public b(final StableHolder dataHolder, final Modifier modifier, final ImageOptions options, final GlideRequestType requestType, final boolean enabled, final StableHolder placeholderHolder, final StableHolder errorHolder, final ComposableLambdaImpl content, final int changed, final int defaults) {
        this.a = dataHolder;
        this.d = modifier;
        this.g = options;
        this.h = requestType;
        this.p = enabled;
        this.q = placeholderHolder;
        this.r = errorHolder;
        this.s = content;
        this.t = changed;
        this.u = defaults;
    }

    @Override
    public final Object invoke(final Object composerValue, final Object flagsValue) {
        final Composer composer = (Composer)composerValue;
        ((Number)flagsValue).getClass();
        // Captured t of 0x10 enters updateChangedFlags as 0x11, while u is handed on untouched as
        // the last argument.
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.t | 0x1);
        // Arguments follow the fields a, d, g, h, p, q, r, s, which is the constructor's parameter
        // order, then the composer and the two flag words.
        GlideImage__GlideImageKt.a(this.a, this.d, this.g, this.h, this.p, this.q, this.r, this.s, (Composer)composer, updateChangedFlags, this.u);
        return Unit.INSTANCE;
    }
}
