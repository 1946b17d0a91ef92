/*
 * Registers four MaterialButton color overrides (background tint, icon tint, ripple and stroke)
 * into the scope's entries, none of them with a fallback attribute. Each intercept lambda drops
 * its middle argument and passes the color to a private apply function. That function calls a
 * MaterialButton extension, which wraps the color in a ColorStateList and assigns the matching
 * property.
 */
package uk.co.valroro.feature.theme

import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import com.google.android.material.R
import com.google.android.material.button.MaterialButton

internal fun OverrideScope.overrideButton() {

    entries.add(
        ResourceEntry(
            view = MaterialButton::class.java,
            attr = 2130968673,
            fallbackAttr = null,
            intercept = { view, _, color -> applyBackgroundTint(view, color) },
        )
    )
    entries.add(
        ResourceEntry(
            view = MaterialButton::class.java,
            attr = R.attr.iconTint,
            fallbackAttr = null,
            intercept = { view, _, color -> applyIconTint(view, color) },
        )
    )
    entries.add(
        ResourceEntry(
            view = MaterialButton::class.java,
            attr = R.attr.rippleColor,
            fallbackAttr = null,
            intercept = { view, _, color -> applyRippleColor(view, color) },
        )
    )
    entries.add(
        ResourceEntry(
            view = MaterialButton::class.java,
            attr = R.attr.strokeColor,
            fallbackAttr = null,
            intercept = { view, _, color -> applyStrokeColor(view, color) },
        )
    )
}

/**
 * The apply functions give the intercept lambdas a plain (button, color) call. Each returns
 * whatever its extension setter returns, which is Unit.
 */
private fun applyStrokeColor(
    materialButton: MaterialButton,
    @ColorInt color: Int,
) = materialButton.setStrokeColorValue(color)

private fun applyRippleColor(
    materialButton: MaterialButton,
    @ColorInt color: Int,
) = materialButton.setRippleColorValue(color)

private fun applyIconTint(
    materialButton: MaterialButton,
    @ColorInt color: Int,
) = materialButton.setIconTintColor(color)

private fun applyBackgroundTint(
    materialButton: MaterialButton,
    @ColorInt color: Int,
) = materialButton.setButtonBackgroundTint(color)

private fun MaterialButton.setStrokeColorValue(@ColorInt color: Int) {
    strokeColor = ColorStateListFactory.fromColor(color)
}

/**
 * Unlike the stroke, icon and background setters, the ripple color is built with
 * ColorStateList.valueOf, a single color for every state, rather than through
 * ColorStateListFactory.fromColor.
 */
private fun MaterialButton.setRippleColorValue(@ColorInt color: Int) {
    rippleColor = ColorStateList.valueOf(color)
}

private fun MaterialButton.setIconTintColor(@ColorInt color: Int) {
    iconTint = ColorStateListFactory.fromColor(color)
}

private fun MaterialButton.setButtonBackgroundTint(@ColorInt color: Int) {
    backgroundTintList = ColorStateListFactory.fromColor(color)
}
