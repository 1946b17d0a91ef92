package uk.co.valroro.compose.molecule

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.material3.ButtonDefaults as M3ButtonDefaults

/**
 * Central `ButtonDefaults` — wraps Material 3 `ButtonDefaults` and adjusts some values.
 */
public object ButtonDefaults {

    // ---------- outlined border ----------

    @Composable
    public fun outlinedButtonBorder(enabled: Boolean): BorderStroke {
        val colors = MaterialTheme.colorScheme
        // The width stays 1.dp in both states, so toggling enabled never shifts layout. When
        // disabled, the border keeps the outline hue at 12% alpha.
        return BorderStroke(1.dp, if (enabled) colors.outline else colors.outline.copy(alpha = 0.12f))
    }

    // ---------- M3 defaults with overrides ----------

    /**
     * Primary-filled colours. Forwards to Material 3's defaults unchanged.
     */
    @Composable
    public fun buttonColors(): ButtonColors =
        with(ButtonColors) { M3ButtonDefaults.buttonColors().fromMaterialButtonColors() }

    /** Secondary-outlined colours, using a muted disabled alpha. */
    @Composable
    public fun secondaryButtonColors(): ButtonColors {
        val colors = MaterialTheme.colorScheme
        val m3 = M3ButtonDefaults.outlinedButtonColors()
        return with(ButtonColors) {
            // Enabled colours pass through from Material 3's outlined defaults. Only the disabled
            // pair changes: the outline colour at 30% alpha behind onSurfaceVariant content.
            m3.copy(
                containerColor = m3.containerColor,
                contentColor = m3.contentColor,
                disabledContainerColor = colors.outline.copy(alpha = 0.30f),
                disabledContentColor = colors.onSurfaceVariant,
            ).fromMaterialButtonColors()
        }
    }

    /** Elevated colours, forwarded from Material 3's defaults. */
    @Composable
    public fun elevatedButtonColors(): ButtonColors =
        with(ButtonColors) { M3ButtonDefaults.elevatedButtonColors().fromMaterialButtonColors() }
}
