/*
 * Holds a modifier, the streams, a four-argument content lambda and two stored ints. On each
 * invocation with a Composer and an int, it forwards them to StreamsLayoutKt. Kind 0 calls
 * renderVideoGrid, and any other kind calls renderEmptyOrVideoGrid, so the choice is fixed at
 * construction.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class StreamsVideoContent implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final Streams streams;
    public final Function4 content;
    public final int changed;
    public final int changed1;

    public StreamsVideoContent(Modifier modifier, Streams streams, Function4 content, int changed, int changed1, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.streams = streams;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (kind) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                // Unboxing throws NullPointerException for a null flags value, before either
                // renderer runs.
                int flags = (Integer) changedFlags;
                int changed = this.changed;
                int changed1 = this.changed1;
                return StreamsLayoutKt.renderVideoGrid(modifier, streams, content, changed, changed1, currentComposer, flags);
            }
            default: {
                Composer currentComposer = (Composer) composer;
                int flags = (Integer) changedFlags;
                int changed = this.changed;
                int changed1 = this.changed1;
                return StreamsLayoutKt.renderEmptyOrVideoGrid(modifier, streams, content, changed, changed1, currentComposer, flags);
            }
        }
    }
}
