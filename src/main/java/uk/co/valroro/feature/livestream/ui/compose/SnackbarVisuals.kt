/*
 * Describes an app snackbar's text, optional action label, dismissability and display duration for
 * conversion to Material visuals.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.Stable

@Stable
interface SnackbarVisuals {
    val message: String
    val actionLabel: String?
    val isDismissable: Boolean
    val duration: SnackbarDuration
}
