/*
 * Runs one of three live-stream layout composables again with stored inputs, as a Function2 taking
 * a Composer and an int. The fields primary, secondary and content are untyped, and each branch
 * casts them to what its callee needs, so a mismatched classId fails with ClassCastException only
 * when invoke() runs.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class LivestreamLayoutComposable implements Function2 {
    // Selects which composable invoke() restarts.
    public final int classId;
    public final boolean enabled;
    public final Object primary;
    public final Function content;
    public final Object secondary;
    public final int changed;
    public final int defaults;

    public LivestreamLayoutComposable(Object primary, boolean enabled, Object secondary, Function content, int changed, int defaults, int classId) {
        this.classId = classId;
        this.primary = primary;
        this.enabled = enabled;
        this.secondary = secondary;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes classId at 2, the streams-layout branch, and stores the Modifier as primary and the
     * Streams as secondary to match the casts in that branch.
     */
    public LivestreamLayoutComposable(Modifier modifier, Streams streams, boolean enabled, Function4 function4, int changed, int defaults) {
        this.classId = 2;
        this.primary = modifier;
        this.secondary = streams;
        this.enabled = enabled;
        this.content = function4;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // In the highlight-button branch, secondary holds the colours and content a Function4. In
        // the overlay branch, primary is a Stream and both secondary and content are Function1
        // callbacks. Any classId above 1 reaches the streams layout.
        switch (this.classId) {
            case 0:
                return LivestreamButtonsKt.highlightButton((Modifier) this.primary, this.enabled, (HighlightButtonColors) this.secondary, (Function4) this.content, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return StreamOverlayKt.renderStreamOverlay((Stream) this.primary, this.enabled, (Function1) this.secondary, (Function1) this.content, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return StreamsLayoutKt.streamsLayout((Modifier) this.primary, (Streams) this.secondary, this.enabled, (Function4) this.content, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
