/*
 * Lets a live-stream button composable be run again with the same inputs by storing them behind a
 * Function2 that takes a Composer and an int. classId picks one of five button variants. Every
 * branch receives modifier, component, onAction, changed and defaults as stored, plus the caller's
 * Composer and int.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LivestreamButtonsComposable implements Function2 {
    // Selects which composable invoke() restarts.
    public final int classId;
    public final Component component;
    public final Function1 onAction;
    public final Modifier modifier;
    /**
     * Forwarded as stored to whichever button function is chosen; this class never reads or
     * changes it.
     */
    public final int changed;
    public final int defaults;

    public LivestreamButtonsComposable(Modifier modifier, Component component, Function1 onAction, int changed, int defaults, int classId) {
        this.classId = classId;
        this.modifier = modifier;
        this.component = component;
        this.onAction = onAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Values 0 to 3 select the button, icon, toggle and menu variants; any other value selects
        // the text button. The second argument is unboxed from Integer, so a null there throws
        // NullPointerException.
        switch (this.classId) {
            case 0:
                return LivestreamButtonsKt.componentButton(this.modifier, this.component, this.onAction, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return LivestreamButtonsKt.componentIconButton(this.modifier, this.component, this.onAction, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return LivestreamButtonsKt.componentToggleButton(this.modifier, this.component, this.onAction, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return LivestreamButtonsKt.componentMenuButton(this.modifier, this.component, this.onAction, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return LivestreamButtonsKt.componentTextButton(this.modifier, this.component, this.onAction, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
