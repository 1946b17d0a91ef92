/*
 * Snackbar visuals for Material 3 that carry an extra type alongside the standard message, action
 * and duration fields. With all defaults there is no action label or dismiss button, and the
 * Indefinite duration keeps the snackbar shown until it is dismissed.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.runtime.Stable

@Stable
public data class Material3SnackbarVisualsImpl(
    override val message: String,
    override val actionLabel: String? = null, override val withDismissAction: Boolean = false,
    override val duration: SnackbarDuration = SnackbarDuration.Indefinite,
    public val type: SnackbarType = SnackbarType.Normal,
) : SnackbarVisuals
