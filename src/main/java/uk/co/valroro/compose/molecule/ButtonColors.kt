/*
 * Holds four button colours and converts them both ways with Material 3 ButtonColors, each
 * direction copying the same four colours one to one.
 */
package uk.co.valroro.compose.molecule

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.ButtonColors as M3ButtonColors

/**
 * Facade over Material 3 [M3ButtonColors].
 */
@Immutable
public data class ButtonColors internal constructor(
    public val containerColor: Color,
    public val contentColor: Color,
    public val disabledContainerColor: Color,
    public val disabledContentColor: Color,
) {
    /**
     * Builds a fresh Material 3 instance, so a round trip through fromMaterialButtonColors keeps
     * all four colours.
     */
    public fun toMaterialButtonColors(): M3ButtonColors = M3ButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
    )

    /**
     * Being an extension inside the companion, fromMaterialButtonColors is only reachable with the
     * companion in scope, for example inside with(ButtonColors).
     */
    public companion object {
        public fun M3ButtonColors.fromMaterialButtonColors(): ButtonColors =
            ButtonColors(
                containerColor = containerColor,
                contentColor = contentColor,
                disabledContainerColor = disabledContainerColor,
                disabledContentColor = disabledContentColor,
            )
    }
}
