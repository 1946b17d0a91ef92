/*
 * A settings row drawn with the post colour family. Each time it is bound, it replaces the row
 * background with a bordered drawable, turns off the divider above, and gives the title and
 * summary fixed sizes and the family's text colour. The summary gets LinkMovementMethod, so link
 * spans in its text can be tapped.
 */
package uk.co.valroro.feature.settings.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.theme.ThemeDrawables

class DisciplePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.preferenceStyle,
    defStyleRes: Int = 0,
) : Preference(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Built once per preference and reused on every bind. The drawables come from this same colour
     * family.
     */
    private val postColors = ColorFamily.Post(context)
    private val drawables = ThemeDrawables(context).familyFor(postColors)

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.itemView.background = drawables.buildBorderedDrawable()

        val textColor = ColorStateList.valueOf(postColors.textColor())
        holder.isDividerAllowedAbove = false
        // Lookups are null-checked, so a layout without a title or summary view is skipped rather
        // than failing.
        holder.itemView.findViewById<TextView?>(android.R.id.title).apply {
            this?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            this?.setTextColor(textColor)
        }
        holder.itemView.findViewById<TextView?>(android.R.id.summary).apply {
            this?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            this?.setTextColor(textColor)
            // LinkMovementMethod only acts on link spans in the summary text. The view is made
            // clickable and focusable so that it receives the touches.
            this?.movementMethod = LinkMovementMethod.getInstance()
            this?.isClickable = true
            this?.isFocusable = true
        }
    }
}
