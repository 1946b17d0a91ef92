/*
 * Describes an error message for a Material 3 snackbar host; by default it has no action label and
 * an indefinite duration.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

data class ErrorSnackbar(
    override val message: String,
    override val actionLabel: String? = null,
    override val duration: SnackbarDuration = SnackbarDuration.Indefinite,
) : SnackbarVisuals {

    /**
     * With no dismiss action, an indefinite snackbar stays up until code dismisses it.
     */
    override val withDismissAction: Boolean = false
}
