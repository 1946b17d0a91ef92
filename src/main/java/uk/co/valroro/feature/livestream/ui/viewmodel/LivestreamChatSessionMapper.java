/*
 * Routes a single-argument callback to one of six static LivestreamChatSession handlers. Each
 * handler receives the stored session and the argument, cast to Throwable, List or Long depending
 * on the kind.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class LivestreamChatSessionMapper implements Function1 {
    // Selects which LivestreamChatSession callback invoke() forwards to
    public final int switching_field;
    public final LivestreamChatSession session;

    public LivestreamChatSessionMapper(LivestreamChatSession livestreamChatSession, int kind) {
        this.switching_field = kind;
        this.session = livestreamChatSession;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kinds 0 to 2 go to error handlers that take a Throwable, kinds 3 and 4 take a List, and
        // kind 5 or any unlisted kind takes a Long. The List cast is raw, so element types are not
        // checked at this point.
        switch (this.switching_field) {
            case 0:
                return LivestreamChatSession.onLoadError(this.session, (Throwable)arg);
            case 1:
                return LivestreamChatSession.onCreationError(this.session, (Throwable)arg);
            case 2:
                return LivestreamChatSession.onSubmitError(this.session, (Throwable)arg);
            case 3:
                return LivestreamChatSession.onHistoryLoaded(this.session, (List)arg);
            case 4:
                return LivestreamChatSession.onPubnubMessages(this.session, (List)arg);
            default:
                return LivestreamChatSession.onSessionCreated(this.session, (Long)arg);
        }
    }
}
