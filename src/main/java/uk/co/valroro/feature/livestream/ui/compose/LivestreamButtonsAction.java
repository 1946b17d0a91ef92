/*
 * Packages a button's click as a no-argument function that closes over the action callback and the
 * Component it belongs to. When invoked, classId 0 calls the notify-state helper and every other
 * classId calls the notify-inverse-state helper, both with the same onAction and component.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LivestreamButtonsAction implements Function0 {
    // Selects which wrapped action invoke() runs.
    public final int classId;
    public final Component component;
    public final Function1 onAction;

    public LivestreamButtonsAction(Function1 onAction, Component component, int classId) {
        this.classId = classId;
        this.onAction = onAction;
        this.component = component;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return LivestreamButtonsKt.invokeNotifyState(this.onAction, this.component);
            default:
                return LivestreamButtonsKt.invokeNotifyInverseState(this.onAction, this.component);
        }
    }
}
