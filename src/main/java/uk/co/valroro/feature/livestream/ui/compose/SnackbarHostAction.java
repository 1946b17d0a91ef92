/*
 * Wraps one of two snackbar-showing helpers as a no-argument function over a captured
 * SnackbarHostStateWrapper. classId 0 calls the first helper and any other classId calls the
 * second. Both take only the wrapper, so an instance carries no other state.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import kotlin.jvm.functions.Function0;

public final class SnackbarHostAction implements Function0 {
    // Selects which wrapped action invoke() runs.
    public final int classId;
    public final SnackbarHostStateWrapper snackbarHostState;

    public SnackbarHostAction(SnackbarHostStateWrapper snackbarHostStateWrapper, int classId) {
        this.classId = classId;
        this.snackbarHostState = snackbarHostStateWrapper;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return LivestreamScreenKt$LivestreamScreen$7$1.showSnackbar(this.snackbarHostState);
            default:
                return LivestreamScreenKt$LivestreamScreen$8$1.showSnackbar(this.snackbarHostState);
        }
    }
}
