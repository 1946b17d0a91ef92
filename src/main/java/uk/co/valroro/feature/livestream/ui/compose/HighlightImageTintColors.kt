/*
 * Pairs image tint colours for the checked and unchecked states, built by composable factories
 * from the livestream colour scheme in the current composition.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme

data class HighlightImageTintColors(
    val checked: Color,
    val unchecked: Color,
) {
    companion object {

        @Composable
        fun defaultColors(): HighlightImageTintColors {
            val colorScheme = LocalLivestreamColorScheme.current
            return HighlightImageTintColors(
                checked = colorScheme.primaryColor,
                unchecked = colorScheme.onPrimaryColor,
            )
        }

        @Composable
        fun uncheckedColors(): HighlightImageTintColors {
            val colorScheme = LocalLivestreamColorScheme.current
            return HighlightImageTintColors(
                checked = colorScheme.onPrimaryColor,
                unchecked = colorScheme.onPrimaryColor,
            )
        }
    }
}
