/*
 * A switch row styled with the post colour family. Each bind removes both dividers, sets the
 * bordered background, and shows the title on a single line in the family's text colour.
 */
package uk.co.valroro.feature.settings.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreference

import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.theme.ThemeDrawables

class MultiLineSwitchPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.switchPreferenceStyle,
    defStyleRes: Int = 0,
) : SwitchPreference(context, attrs, defStyleAttr, defStyleRes) {

    private val postColors = ColorFamily.Post(context)
    private val drawables = ThemeDrawables(context).familyFor(postColors)

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // super.onBindViewHolder runs first, so the divider, background and title settings here
        // override whatever it set.
        holder.isDividerAllowedBelow = false
        holder.isDividerAllowedAbove = false
        holder.itemView.background = drawables.buildBorderedDrawable()
        holder.itemView.findViewById<TextView?>(android.R.id.title)?.apply {
            setTextColor(postColors.textColor())
            // A long title is cut to one line instead of wrapping.
            isSingleLine = true
        }
    }
}
