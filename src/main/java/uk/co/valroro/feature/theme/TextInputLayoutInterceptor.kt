/*
 * Adds two TextInputLayout entries, both with a null fallback. Each derives a different appearance
 * from one resolved color: a hint color and a three-state box stroke ColorStateList.
 */
package uk.co.valroro.feature.theme

import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.R
import com.google.android.material.textfield.TextInputLayout
import uk.co.valroro.lib.color.withAlpha

/**
 * Registers hint and box stroke color overrides for [TextInputLayout].
 */
fun OverrideScope.registerTextInputLayoutOverrides() {
    // The hint color is the resolved color passed through withAlpha(0.5f).
    overrides.add(
        ResourceEntry(TextInputLayout::class.java, android.R.attr.textColorHint, null) { view: TextInputLayout, _: AttributeSet, color: Int ->
            view.defaultHintTextColor = ColorStateList.valueOf(color.withAlpha(0.5f))
        }
    )
    // The entries pair with the state rows below by position: 0.6 for disabled, 0.4 for hovered
    // and 0.2 for focused.
    overrides.add(
        ResourceEntry(TextInputLayout::class.java, R.attr.boxStrokeColor, null) { view: TextInputLayout, _: AttributeSet, color: Int ->
            val strokeColor = intArrayOf(
                color.withAlpha(0.6f),
                color.withAlpha(0.4f),
                color.withAlpha(0.2f)
            )

            // ColorStateList uses the first row that matches, so a view that is both hovered and
            // focused gets the hovered color.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_hovered, android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_focused, android.R.attr.state_enabled)
            )

            view.setBoxStrokeColorStateList(ColorStateList(states, strokeColor))
        }
    )
}
