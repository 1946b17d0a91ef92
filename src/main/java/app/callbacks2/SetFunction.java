/*
 * Adapts one captured Set into a one-argument Kotlin function. Kinds 0 and 1 treat the argument as
 * a PubNub event and pass it with the set to ChannelMetadataImpl.a or UserMetadataImpl.a. Every
 * other kind treats the argument as a Throwable and passes it to the batch upload failure handler.
 */
package app.callbacks2;

import com.pubnub.api.models.consumer.pubsub.PNEvent;
import com.pubnub.internal.v2.entities.ChannelMetadataImpl;
import com.pubnub.internal.v2.entities.UserMetadataImpl;

import java.util.Set;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.upload.data.NetworkBatchFileUpload;

/** Shared function over a captured set; {@code kind} selects the behaviour. */
public final class SetFunction implements Function1 {
    public final int kind;
    public final Set items;

    public SetFunction(int i, Set set) {
        kind = i;
        items = set;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        Set items = this.items;
        // Any kind other than 0 or 1 takes the default branch, so the argument there must be a
        // Throwable or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                return ChannelMetadataImpl.a(items, (PNEvent) o);
            case 1:
                return UserMetadataImpl.a(items, (PNEvent) o);
            default:
                return NetworkBatchFileUpload.onBatchUploadFailed(items, (Throwable) o);
        }
    }
}
