/*
 * Holds an id and a kind, and on invoke() passes the id and the cast argument to one of two static
 * AudienceStream logging callbacks; no stream instance is captured.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.livestream.domain.Broadcast;

public final class AudienceStreamLongMapper implements Function1 {
    // Selects which AudienceStream callback invoke() forwards to
    public final int switching_field;
    public final long id;

    public AudienceStreamLongMapper(long id, int kind) {
        this.switching_field = kind;
        this.id = id;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kind 0 expects a Disposable and any other kind a Broadcast. A mismatched argument throws
        // ClassCastException, while null passes the cast unchanged.
        switch (this.switching_field) {
            case 0:
                return AudienceStream.logFetchingUrlStub(this.id, (Disposable)arg);
            default:
                return AudienceStream.logFetchedUrlResult(this.id, (Broadcast)arg);
        }
    }
}
