/*
 * Kotlin Function2 callback that, given a Composer and an int, calls GlideImage__GlideImageKt.b
 * again with a long, two StableHolder values and an ImageOptions captured at construction. Before
 * the call, the captured flags get bit 0x1 set and are passed through updateChangedFlags.
 */
package com.skydoves.landscapist.glide;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.skydoves.landscapist.ImageOptions;
import com.skydoves.landscapist.StableHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class a_2 implements Function2 {
    public final long a;
    public final StableHolder d;
    public final ImageOptions g;
    public final StableHolder h;
    public final int p;

    // Restart lambda that reruns GlideImage__GlideImageKt.b with the captured arguments.
    public a_2(final long seed, final StableHolder dataHolder, final ImageOptions options, final StableHolder placeholderHolder, final int changed) {
        this.a = seed;
        this.d = dataHolder;
        this.g = options;
        this.h = placeholderHolder;
        this.p = changed;
    }

    @Override
    public final Object invoke(final Object composerValue, final Object flagsValue) {
        final Composer composer = (Composer)composerValue;
        ((Number)flagsValue).intValue();
        // With captured flags 0x2, updateChangedFlags receives 0x3.
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.p | 0x1);
        // The long and both holders are forwarded exactly as captured, in the constructor's
        // parameter order.
        GlideImage__GlideImageKt.b(this.a, this.d, this.g, this.h, (Composer)composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
