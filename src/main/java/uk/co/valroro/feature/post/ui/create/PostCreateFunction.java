/*
 * Adapts two OnPostCreate steps to a one-argument Kotlin function: invoke() passes the stored
 * OnPostCreate and PostInfo, plus its argument, to the static method chosen by index.
 */
package uk.co.valroro.feature.post.ui.create;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.paywall.domain.Paywall;

public final class PostCreateFunction implements Function1 {
    public final int index;

    public final OnPostCreate onPostCreate;

    public final OnPostCreate.PostInfo postInfo;

    public PostCreateFunction(OnPostCreate onPostCreate, OnPostCreate.PostInfo postInfo, int i) {
        this.index = i;
        this.onPostCreate = onPostCreate;
        this.postInfo = postInfo;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Index 0 expects a Paywall and calls createWithPaywall$lambda$5; any other index expects
        // a kotlin Pair and calls createWithPair$lambda$4, so an argument of the wrong type throws
        // ClassCastException.
        switch (this.index) {
            case 0:
                return OnPostCreate.createWithPaywall$lambda$5(this.onPostCreate, this.postInfo, (Paywall) obj);
            default:
                return OnPostCreate.createWithPair$lambda$4(this.onPostCreate, this.postInfo, (Pair) obj);
        }
    }
}
