/*
 * Wraps one zero-argument callback and, when invoked, hands it to one of five static helpers
 * chosen by kind. Kinds 0 to 3 each map to their own helper, and every other value, including
 * negatives, falls to LivestreamButtonsKt.invokeRunAction.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import kotlin.jvm.functions.Function0;

public final class ActionDispatch implements Function0 {
    public final int kind;
    public final Function0 action;

    /**
     * Neither argument is checked, so a null action reaches the chosen helper as given.
     */
    public ActionDispatch(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Function0 action = this.action;
        switch (kind) {
            case 0:
                return PaywallDialogKt$PaywallDialog$2.runCallbackBridge(action);
            case 1:
                return PaywallDialogKt$PaywallDialog$3.runCallbackBridge(action);
            case 2:
                return PermissionsWallKt$PermissionsWall$5$1.runCallbackBridge(action);
            case 3:
                return AddCommentButtonKt.onClickAction(action);
            default:
                return LivestreamButtonsKt.invokeRunAction(action);
        }
    }
}
