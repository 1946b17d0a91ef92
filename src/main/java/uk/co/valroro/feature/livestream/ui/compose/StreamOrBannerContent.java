/*
 * Reuses one holder shape for four different composables: a modifier, two untyped values and two
 * stored ints. The meaning of first and second therefore depends on kind. On invocation with a
 * Composer and an int, each branch casts both values to the types its target needs. Kind 0 goes to
 * showStreamBanner, kind 1 to sideChatScope, kind 2 to notifyButtonReordered, and every other kind
 * to renderStreamCell.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class StreamOrBannerContent implements Function2 {
    public final int kind;
    public final Modifier modifier;
    /**
     * Typed only at the call, as StreamInfo, ChatScreenState, Function0 or Stream for kinds 0, 1,
     * 2 and the default; a mismatch throws ClassCastException inside invoke.
     */
    public final Object first;
    /**
     * Typed at the call as AudienceState, Function1, Function3 or Function4, in the same kind
     * order as first.
     */
    public final Object second;
    public final int changed;
    public final int changed1;

    public StreamOrBannerContent(Modifier modifier, Object first, Object second, int changed, int changed1, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (kind) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                int flags = (Integer) changedFlags;
                int changed = this.changed;
                int changed1 = this.changed1;
                return AudienceLivestreamBannerKt.showStreamBanner(modifier, (StreamInfo) first, (AudienceState) second, changed, changed1, currentComposer, flags);
            }
            case 1: {
                Composer currentComposer = (Composer) composer;
                int flags = (Integer) changedFlags;
                return ChatKt.sideChatScope(modifier, (ChatScreenState) first, (Function1) second, changed, changed1, currentComposer, flags);
            }
            case 2: {
                Composer currentComposer = (Composer) composer;
                int flags = (Integer) changedFlags;
                return HostLivestreamBannerKt.notifyButtonReordered(modifier, (Function0) first, (Function3) second, changed, changed1, currentComposer, flags);
            }
            default: {
                Composer currentComposer = (Composer) composer;
                int flags = (Integer) changedFlags;
                return StreamsLayoutKt.renderStreamCell(modifier, (Stream) first, (Function4) second, changed, changed1, currentComposer, flags);
            }
        }
    }
}
