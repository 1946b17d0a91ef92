/*
 * Binds a Function1 callback and a Stream so a zero-argument handler can pass both to
 * StreamOverlayKt. Kind 0 calls onOverlayPrimaryAction and any other kind calls
 * onOverlaySecondaryAction.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StreamOverlayAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    /**
     * Fixed at construction, so every invocation passes the same stream.
     */
    public final Stream stream;

    public StreamOverlayAction(Function1 callback, Stream stream, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.stream = stream;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return StreamOverlayKt.onOverlayPrimaryAction(callback, stream);
            default:
                return StreamOverlayKt.onOverlaySecondaryAction(callback, stream);
        }
    }
}
