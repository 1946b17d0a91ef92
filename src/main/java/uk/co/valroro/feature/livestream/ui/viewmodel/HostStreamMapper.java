/*
 * Turns a single-argument call into one of four static HostStream handlers, pairing the stored
 * stream with the argument cast to either Livestream or Throwable.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.livestream.domain.Livestream;

public final class HostStreamMapper implements Function1 {
    // Selects which HostStream callback invoke() forwards to
    public final int switching_field;
    public final HostStream stream;

    public HostStreamMapper(HostStream hostStream, int kind) {
        this.switching_field = kind;
        this.stream = hostStream;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kinds 0 and 2 take a Livestream, while kind 1 and every remaining kind take a Throwable.
        // For example, kind 3 or kind 5 reaches handleResultError.
        switch (this.switching_field) {
            case 0:
                return HostStream.handleLivestream(this.stream, (Livestream)arg);
            case 1:
                return HostStream.handleLivestreamError(this.stream, (Throwable)arg);
            case 2:
                return HostStream.handleLivestreamResult(this.stream, (Livestream)arg);
            default:
                return HostStream.handleResultError(this.stream, (Throwable)arg);
        }
    }
}
