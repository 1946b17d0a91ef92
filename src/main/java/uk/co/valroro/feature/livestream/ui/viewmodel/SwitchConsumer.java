/*
 * Routes an incoming value to one of twelve static handlers in the audience stream, host stream,
 * chat session and PubNub interop code, with caseIndex picking the handler. The stored Function1
 * is cast to the dispatcher or mapper type that handler expects, so the index and the function's
 * runtime class have to match when the consumer is built. accept returns nothing; what happens to
 * the value is up to the handler.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.folder.data.CallbackDispatcher;
import uk.co.valroro.feature.licenses.ui.FunctionDispatcher;

/* Shared Consumer implementation; caseIndex selects which lambda body receives the value. */
public final class SwitchConsumer implements Consumer {
    public final Function1 function;
    public final int caseIndex;

    public SwitchConsumer(Function1 function1, int i) {
        this.caseIndex = i;
        this.function = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object p1) {
        // Indices 0 to 10 are listed; 11 and every other value fall to the default PubNub channel
        // callback, which casts the function to ChannelFunction.
        switch (this.caseIndex) {
            case 0:
                // Only this case passes the value before the function, and it is the only one that
                // leaves the function as a plain Function1 without a cast.
                LivestreamViewModel$audienceObserveUpdateParticipantRole$1.acceptUpdate(p1, this.function);
                return;
            case 1:
                AudienceStream.acceptLongMapperConsumer((AudienceStreamLongMapper) this.function, p1);
                return;
            case 2:
                AudienceStream.acceptMapperFn((AudienceStreamMapper) this.function, p1);
                return;
            case 3:
                AudienceStream.acceptAction((FunctionDispatcher) this.function, p1);
                return;
            case 4:
                AudienceStream.acceptLongMapperFn((AudienceStreamLongMapper) this.function, p1);
                return;
            case 5:
                HostStream.acceptCallback((CallbackDispatcher) this.function, p1);
                return;
            case 6:
                LivestreamChatSession.invokeNext((LivestreamChatSessionMapper) this.function, p1);
                return;
            case 7:
                LivestreamChatSession.invokeConsumer((LivestreamChatSessionMapper) this.function, p1);
                return;
            case 8:
                LivestreamChatSession.invokeAction((FunctionDispatcher) this.function, p1);
                return;
            case 9:
                PubNubInterop.acceptAction((FunctionDispatcher) this.function, p1);
                return;
            case 10:
                PubNubInterop.Session.acceptConsumer((ChannelFunction) this.function, p1);
                return;
            default:
                PubNubInterop.Session.acceptChannelCallback((ChannelFunction) this.function, p1);
                return;
        }
    }
}
