/*
 * Applies a checked/unchecked color scheme to Material Chip views from a ColorFamily. overrideChip
 * registers a handler through OverrideScopeExt.overrideWithDerivedColorFamily. applyChipColors
 * builds two mirrored ColorStateLists, so a checked chip swaps its text and background colors.
 */
package uk.co.valroro.feature.theme

import android.content.res.ColorStateList
import androidx.compose.ui.unit.Density
import com.google.android.material.chip.Chip

internal object ChipInterceptor {

    fun GenericOverrideScope.overrideChip() {
        with(OverrideScopeExt) {
            overrideWithDerivedColorFamily<Chip> { chip, colorFamily ->
                applyChipColors(view = chip, colorFamily = colorFamily)
            }
        }
    }

    private fun applyChipColors(
        view: Chip,
        colorFamily: ColorFamily
    ) {
        // Order matters: ColorStateList uses the first state set that matches. Index 0 of each
        // color array therefore belongs to checked chips and index 1 to unchecked chips.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )

        // Example: with textColor white and backgroundColor blue, a checked chip gets a white
        // background with blue text. An unchecked chip gets a blue background with white text.
        val primaryColors = intArrayOf(
            colorFamily.textColor,
            colorFamily.backgroundColor,
        )

        val accentColors = intArrayOf(
            colorFamily.backgroundColor,
            colorFamily.textColor,
        )

        val backgroundColor = ColorStateList(states, primaryColors)
        val textColor = ColorStateList(states, accentColors)

        view.chipBackgroundColor = backgroundColor
        view.setTextColor(textColor)

        // 1dp in pixels
        view.chipStrokeWidth = Density(view.context).density * 1
        view.chipStrokeColor = textColor
        view.checkedIconTint = textColor
        view.chipIconTint = textColor
        // The close icon uses the single backgroundColor in every state, rather than the
        // checked/unchecked lists above.
        view.closeIconTint = ColorStateList.valueOf(colorFamily.backgroundColor)
    }
}
