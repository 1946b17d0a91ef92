/*
 * Forwards one value, given to accept, to the handler picked by kind, with the captured target as
 * the other operand. Kinds 0 to 3 hand a PubNub Result to a presence or subscribe effect, and kind
 * 4 forwards a Location to an AndroidX consumer. Kinds 5 to 7 update a HashMap, an ArrayList or a
 * jsoup Tag, and any other kind completes an RxJava CompletableEmitter. Both target and argument
 * are cast inside each branch, so a kind that doesn't match the objects supplied fails with
 * ClassCastException only when accept runs.
 */
package app.dispatch;

import android.location.Location;

import com.pubnub.api.v2.callbacks.Result;
import com.pubnub.internal.presence.eventengine.effect.HeartbeatEffect;
import com.pubnub.internal.presence.eventengine.effect.LeaveEffect;
import com.pubnub.internal.subscribe.eventengine.effect.HandshakeEffect;
import com.pubnub.internal.subscribe.eventengine.effect.ReceiveMessagesEffect;

import io.reactivex.CompletableEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.commons.text.translate.CharSequenceTranslator;
import org.jsoup.parser.Tag;

import uk.co.valroro.lib.pubnub.PubNubClientImpl;

/** Shared consumer whose behaviour is selected by {@code kind}; {@code target} is the captured value. */
public final class ResultConsumer implements Consumer {
    public final int kind;
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse of the field order, so callers must
     * not swap them.
     */
    public ResultConsumer(Object o, int i) {
        kind = i;
        target = o;
    }

    @Override
    public final void accept(Object o) {
        Object target = this.target;
        switch (kind) {
            case 0:
                HeartbeatEffect.b((HeartbeatEffect) target, (Result) o);
                return;
            case 1:
                LeaveEffect.a((LeaveEffect) target, (Result) o);
                return;
            case 2:
                HandshakeEffect.a((HandshakeEffect) target, (Result) o);
                return;
            case 3:
                ReceiveMessagesEffect.a((ReceiveMessagesEffect) target, (Result) o);
                return;
            case 4:
                ((androidx.core.util.Consumer) target).accept((Location) o);
                return;
            case 5:
                {
                    CharSequence sequence = (CharSequence) o;
                    // HashMap.compute stores whatever this remapping function returns under the
                    // sequence, and a null return removes the key. A new function object is built
                    // on every call.
                    org.apache.commons.text.similarity.a_2 remapping = new org.apache.commons.text.similarity.a_2();
                    ((HashMap) target).compute(sequence, remapping);
                    return;
                }
            case 6:
                {
                    ((ArrayList) target).add((CharSequenceTranslator) o);
                    return;
                }
            case 7:
                {
                    Tag tag = (Tag) o;
                    // Reading the static field makes sure the Tag class is initialized.
                    HashMap knownTags = Tag.v;
                    // Only the key of the captured map entry is used, and its value is never read.
                    tag.g = (String) ((Map.Entry) target).getKey();
                    return;
                }
            default:
                // The default branch also takes any negative kind or any kind above 7, which then
                // needs a CompletableEmitter target.
                PubNubClientImpl.completeWithResult((CompletableEmitter) target, (Result) o);
                return;
        }
    }
}
