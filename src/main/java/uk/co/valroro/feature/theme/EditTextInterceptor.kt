/*
 * Registers three ResourceEntry overrides on the scope: hint colour for every EditText, and end
 * icon tint and error text colour for TextInputLayout. Each reads only its primary attribute,
 * since fallbackAttr is null.
 */
package uk.co.valroro.feature.theme

import android.content.res.ColorStateList
import android.widget.EditText
import androidx.annotation.ColorInt
import com.google.android.material.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Hint colour of plain [EditText]s and the end icon and error colours of [TextInputLayout]s. Text
 * colour and background tint come from the [android.widget.TextView] and View entries.
 */
internal fun OverrideScope.overrideEditText() {
    // Matches by isInstance, so TextInputEditText and other EditText subclasses get this hint
    // override too.
    entries.add(
        ResourceEntry(
            view = EditText::class.java,
            attr = android.R.attr.textColorHint,
            fallbackAttr = null,
            intercept = { view, _, color -> applyHintTextColor(view, color) },
        )
    )
    entries.add(
        ResourceEntry(
            view = TextInputLayout::class.java,
            attr = R.attr.endIconTint,
            fallbackAttr = null,
            intercept = { view, _, color -> applyLayoutEndIconTint(view, color) },
        )
    )
    entries.add(
        ResourceEntry(
            view = TextInputLayout::class.java,
            attr = R.attr.errorTextColor,
            fallbackAttr = null,
            intercept = { view, _, color -> applyLayoutErrorColor(view, color) },
        )
    )
}

private fun applyHintTextColor(
    editText: EditText,
    @ColorInt color: Int,
) = editText.setHintTextColor(color)

/**
 * Wraps the single colour in a state list, so the icon keeps that colour in every state, including
 * disabled.
 */
private fun applyLayoutEndIconTint(
    layout: TextInputLayout,
    @ColorInt color: Int,
) = layout.setEndIconTintList(ColorStateList.valueOf(color))

/**
 * Same single-colour list as the end icon, so the error text ignores view state.
 */
private fun applyLayoutErrorColor(
    layout: TextInputLayout,
    @ColorInt color: Int,
) = layout.setErrorTextColor(ColorStateList.valueOf(color))
