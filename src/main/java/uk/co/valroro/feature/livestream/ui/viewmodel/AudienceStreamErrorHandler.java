/*
 * Forwards a one-argument function call to one of two AudienceStream error callbacks, passing the
 * stored stream and id along with the argument cast to Throwable.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import kotlin.jvm.functions.Function1;

public final class AudienceStreamErrorHandler implements Function1 {
    // Selects which AudienceStream error callback invoke() forwards to
    public final int switching_field;
    public final long id;
    public final AudienceStream stream;

    public AudienceStreamErrorHandler(AudienceStream audienceStream, long id, int kind) {
        this.switching_field = kind;
        this.id = id;
        this.stream = audienceStream;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kind 0 goes to onLoadError, and every other kind, such as 1 or -1, goes to
        // fallbackOnError. An argument that is not a Throwable throws ClassCastException, while
        // null passes the cast unchanged.
        switch (this.switching_field) {
            case 0:
                return AudienceStream.onLoadError(this.stream, this.id, (Throwable)arg);
            default:
                return AudienceStream.fallbackOnError(this.stream, this.id, (Throwable)arg);
        }
    }
}
