/*
 * A switch row whose title can wrap to two lines and dims when the preference is disabled. On each
 * bind it hides both dividers and gives the title a colour state list built from the theme's
 * POST_TEXT colour.
 */
package uk.co.valroro.feature.settings.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreference

import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.lib.color.withAlpha

class TwoLinesSwitchPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.switchPreferenceStyle,
    defStyleRes: Int = 0,
) : SwitchPreference(context, attrs, defStyleAttr, defStyleRes) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.itemView.apply {
            holder.isDividerAllowedAbove = false
            holder.isDividerAllowedBelow = false
            (findViewById<View>(android.R.id.title) as TextView).apply {
                // The label this@TwoLinesSwitchPreference is needed because inside these apply
                // blocks a plain context would resolve to the TextView's own context.
                val enabledColor = ThemeColor.POST_TEXT.colorInt(this@TwoLinesSwitchPreference.context)
                val disabledColor = enabledColor.withAlpha(0.3f)
                // ColorStateList uses the first state set that matches. A disabled view matches
                // the negated state_enabled entry and gets the colour passed through
                // withAlpha(0.3f). The empty set matches everything, so it must come last.
                val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf())
                val colors = intArrayOf(disabledColor, enabledColor)
                setTextColor(ColorStateList(states, colors))
                // Wrapping is turned on, but maxLines caps the title at two lines.
                isSingleLine = false
                maxLines = 2
            }
        }
    }
}
