/*
 * BoldActionSnackbar describes a snackbar that stays visible until it is acted on.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.material3.SnackbarDuration

data class BoldActionSnackbar(
    override val message: String,
    override val actionLabel: String? = null,
    override val duration: SnackbarDuration = SnackbarDuration.Indefinite,
) : SnackbarVisuals {
    /**
     * It is always false, so no dismiss control is offered.
     */
    override val isDismissable: Boolean get() = false
}
