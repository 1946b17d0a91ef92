/*
 * Restart callback for two composables, held as a Kotlin Function2 that takes a Composer and an
 * int. Each constructor stores its composable's arguments in the shared fields and fixes the tag
 * a. invoke switches on that tag, casts the fields back to the parameter types of the chosen call,
 * and runs that call with the composer.
 */
package com.skydoves.landscapist;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import com.skydoves.landscapist.constraints.Constrainable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import uk.co.valroro.feature.livestream.ui.compose.AudienceState;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenKt;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenSideEffects;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenState;
import uk.co.valroro.feature.livestream.ui.compose.SnackbarHostStateWrapper;

public final class a_2 implements Function2 {
    public final int a;
    /**
     * h, p, q and r are typed Object because each constructor stores different types in them.
     * invoke casts them back according to a, so a new case must pair its tag with the matching
     * constructor or the casts throw ClassCastException.
     */
    public final Object h;
    public final Object q;
    public final Function4 s;
    public final Modifier d;
    public final Object r;
    public final int g;
    public final Object p;

    // Restart lambda shared by two composables: a == 0 reruns ImageLoadKt.a,
    // any other value reruns the livestream screen with the captured arguments.
    public a_2(final Object holder, final Function1 imageRequest, final Modifier modifier, final ImageOptions options, final Constrainable constrainable, final ComposableLambdaImpl content, final int changed) {
        this.a = 0;
        this.h = holder;
        this.p = imageRequest;
        this.d = modifier;
        this.q = options;
        this.r = constrainable;
        this.s = content;
        this.g = changed;
    }

    public a_2(final Modifier modifier, final SnackbarHostStateWrapper snackbarHostState, final LivestreamScreenState screenState, final AudienceState audienceState, final LivestreamScreenSideEffects sideEffects, final Function4 content, final int changed) {
        // Tag 1 routes invoke to the default branch, as would any other nonzero value.
        this.a = 1;
        this.d = modifier;
        this.h = snackbarHostState;
        this.p = screenState;
        this.q = audienceState;
        this.r = sideEffects;
        this.s = content;
        this.g = changed;
    }

    @Override
    public final Object invoke(final Object composerValue, final Object flagsValue) {
        switch (this.a) {
            case 0: {
                final Composer composer = (Composer)composerValue;
                ((Number)flagsValue).intValue();
                // Bit 0x1 is set on the captured flags before updateChangedFlags rewrites them;
                // for example, captured 0x6 goes in as 0x7.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.g | 0x1);
                final ComposableLambdaImpl content = (ComposableLambdaImpl)this.s;
                ImageLoadKt.a(this.h, (Function1)this.p, this.d, (ImageOptions)this.q, (Constrainable)this.r, content, (Composer)composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer = (Composer)composerValue;
                // Casting the Object to int unboxes it as an Integer, so a null or non-Integer
                // second argument throws here.
                final int intValue = (int)flagsValue;
                final Function4 content = this.s;
                final int changed = this.g;
                // The captured flags and the incoming int are passed on unchanged, with no
                // updateChangedFlags call in this branch, and the called method's return value is
                // returned as is.
                return LivestreamScreenKt.recomposeLivestreamScreen(this.d, (SnackbarHostStateWrapper)this.h, (LivestreamScreenState)this.p, (AudienceState)this.q, (LivestreamScreenSideEffects)this.r, content, changed, composer, intValue);
            }
        }
    }
}
