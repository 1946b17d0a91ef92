/*
 * Wraps a Material3 SnackbarHostState, converting this module's SnackbarVisuals to Material3
 * visuals before showing them and letting callers dismiss the snackbar on screen.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

public class SnackbarHostStateWrapper(
    public val delegate: SnackbarHostState = SnackbarHostState()
) {

    public fun dismissCurrentSnackbar() {
        delegate.currentSnackbarData?.dismiss()
    }

    public suspend fun showSnackbar(
        snackbarVisuals: SnackbarVisuals
    ) {
        delegate.showSnackbar(snackbarVisuals.toMaterial3SnackbarVisuals())
    }

    public suspend fun showSnackbarWithAction(
        snackbarVisuals: SnackbarVisuals,
        action: () -> Unit
    ) {
        // The call suspends until the snackbar is dismissed or its action is pressed, and the
        // action runs only on ActionPerformed.
        when (delegate.showSnackbar(snackbarVisuals.toMaterial3SnackbarVisuals())) {
            SnackbarResult.Dismissed -> Unit
            SnackbarResult.ActionPerformed -> action()
        }
    }
}
