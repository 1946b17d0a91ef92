/*
 * Packs three single-argument callbacks into one Function1 type, picked by kind, each closing over
 * a media mode and a receiver whose type depends on kind. Kind 0 takes a String receiver and a
 * Throwable argument for ArticleVM.r, kind 1 an ArticleVM receiver and an Integer for ArticleVM.x,
 * and any other kind an Integer receiver and a Context for Placeholder.Companion.b.
 */
package uk.co.valroro.feature.article.ui;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.image.ui.Placeholder;

public final class ArticleVmMappingFunction implements Function1 {
    public final Object receiver;
    public final int kind;
    public final int mediaMode;

    /**
     * The receiver's runtime type must match the chosen kind; a mismatch shows up only as a
     * ClassCastException when invoke runs.
     */
    public ArticleVmMappingFunction(int mediaMode, int kind, Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
        this.mediaMode = mediaMode;
    }

    /**
     * Shortcut for the placeholder case: fixes kind to 2, which falls to the default branch.
     */
    public ArticleVmMappingFunction(int mediaMode, Integer receiver) {
        this.kind = 2;
        this.mediaMode = mediaMode;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                Throwable error = (Throwable) p1;
                return ArticleVM.r((String) this.receiver, this.mediaMode, error);
            case 1:
                // Unboxes the argument, so a null Integer here throws NullPointerException.
                int it = (Integer) p1;
                return ArticleVM.x((ArticleVM) this.receiver, this.mediaMode, it);
            default:
                Context ctx = (Context) p1;
                return Placeholder.Companion.b(this.mediaMode, (Integer) this.receiver, ctx);
        }
    }
}
