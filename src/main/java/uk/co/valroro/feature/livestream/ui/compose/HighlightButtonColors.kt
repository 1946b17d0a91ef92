/*
 * Holds background and border colours for a toggle button and picks one of each by its checked
 * state. Two composable factories build preset instances from the livestream colour scheme read
 * through its composition local, so they can only be called during composition. The default preset
 * fills the checked state with onPrimary over a primary unchecked background. The highlighted
 * preset uses primary when checked and a translucent error colour when unchecked.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme

data class HighlightButtonColors(
    val backgroundChecked: Color,
    val backgroundUnchecked: Color,
    val borderChecked: Color,
    val borderUnchecked: Color,
) {
    fun backgroundColor(checked: Boolean): Color =
        if (checked) backgroundChecked else backgroundUnchecked

    fun borderColor(checked: Boolean): Color =
        if (checked) borderChecked else borderUnchecked

    companion object {
        @Composable
        fun defaultColors(): HighlightButtonColors {
            val colorScheme = LocalLivestreamColorScheme.current
            // The border is onPrimary in both states, so only the background changes when the
            // button toggles.
            return HighlightButtonColors(
                backgroundChecked = colorScheme.onPrimaryColor,
                backgroundUnchecked = colorScheme.primaryColor,
                borderChecked = colorScheme.onPrimaryColor,
                borderUnchecked = colorScheme.onPrimaryColor,
            )
        }

        @Composable
        fun highlightedColors(): HighlightButtonColors {
            val colorScheme = LocalLivestreamColorScheme.current
            return HighlightButtonColors(
                backgroundChecked = colorScheme.primaryColor,
                backgroundUnchecked = colorScheme.errorColor.copy(alpha = 0.3f),
                borderChecked = colorScheme.onPrimaryColor,
                borderUnchecked = colorScheme.onPrimaryColor,
            )
        }
    }
}
