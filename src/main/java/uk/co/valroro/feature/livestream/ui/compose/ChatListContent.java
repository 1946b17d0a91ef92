/*
 * Supplies the body of a lazy list. When invoked with a LazyListScope, it passes the captured
 * message list and color scheme to ChatKt: buildSideChatItems for kind 0 and
 * buildFloatingChatItems for any other kind.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.foundation.lazy.LazyListScope;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.livestream.compose.atom.LivestreamColorScheme;

public final class ChatListContent implements Function1 {
    public final int kind;
    public final List messages;
    public final LivestreamColorScheme colorScheme;

    public ChatListContent(List messages, LivestreamColorScheme colorScheme, int kind) {
        this.kind = kind;
        this.messages = messages;
        this.colorScheme = colorScheme;
    }

    @Override
    public final Object invoke(Object lazyListScope) {
        switch (kind) {
            case 0:
                LivestreamColorScheme scheme = colorScheme;
                // The argument must be a LazyListScope, or the cast throws ClassCastException
                // before the builder is called; both branches pass list, scheme and scope in that
                // order.
                LazyListScope lazyListScope2 = (LazyListScope) lazyListScope;
                List list = messages;
                return ChatKt.buildSideChatItems(list, scheme, lazyListScope2);
            default:
                LazyListScope lazyListScope3 = (LazyListScope) lazyListScope;
                List list2 = messages;
                LivestreamColorScheme livestreamColorScheme = colorScheme;
                return ChatKt.buildFloatingChatItems(list2, livestreamColorScheme, lazyListScope3);
        }
    }
}
