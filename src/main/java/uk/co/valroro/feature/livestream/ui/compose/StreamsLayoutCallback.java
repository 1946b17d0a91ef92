/*
 * Links one Stream to StreamsLayoutKt's view helpers. Kind 0 casts its argument to Context and
 * returns createRenderView's result, and any other kind casts it to View and calls bindRenderView.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class StreamsLayoutCallback implements Function1 {
    public final int kind;
    public final Stream stream;

    public StreamsLayoutCallback(int kind, Stream stream) {
        this.kind = kind;
        this.stream = stream;
    }

    @Override
    public final Object invoke(Object target) {
        int kind = this.kind;
        Stream stream = this.stream;
        switch (kind) {
            case 0:
                return StreamsLayoutKt.createRenderView(stream, (Context) target);
            default:
                return StreamsLayoutKt.bindRenderView(stream, (View) target);
        }
    }
}
