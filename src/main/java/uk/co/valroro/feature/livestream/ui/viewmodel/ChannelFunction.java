/*
 * Binds a PubNub channel name and a payload to one of two PubNub session callbacks, chosen by
 * caseIndex when the object is built; invoke passes both bound values, plus its own argument, to
 * that callback and returns what it returns.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.pubnub.PubNubClient;

/* Shared Function1 bound to a PubNub channel and payload; caseIndex selects the lambda body. */
public final class ChannelFunction implements Function1 {
    public final PubNubClient.ChannelName channelName;
    public final Object payload;
    public final int caseIndex;

    public ChannelFunction(PubNubClient.ChannelName channelName, Object obj, int i) {
        this.caseIndex = i;
        this.channelName = channelName;
        this.payload = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Index 0 expects the argument to be a Disposable, and every other index, negatives
        // included, expects a Throwable, so an argument of the wrong type throws
        // ClassCastException at the cast.
        switch (this.caseIndex) {
            case 0:
                return PubNubInterop.Session.onPublishing(this.channelName, this.payload, (Disposable) obj);
            default:
                return PubNubInterop.Session.onPublishError(this.channelName, this.payload, (Throwable) obj);
        }
    }
}
