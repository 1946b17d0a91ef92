/*
 * A preference category header that hides the dividers above and below it. It colours its title
 * with the theme's WALL_DETAIL colour, which is read from the context on each bind. If the layout
 * has no title view, the lookup is null-checked and the title is left alone.
 */
package uk.co.valroro.feature.settings.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder

import uk.co.valroro.feature.theme.ThemeColor

class DisciplePreferenceCategory @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.preferenceCategoryStyle,
    defStyleRes: Int = 0,
) : PreferenceCategory(context, attrs, defStyleAttr, defStyleRes) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.isDividerAllowedAbove = false
        holder.isDividerAllowedBelow = false
        holder.itemView.findViewById<TextView?>(android.R.id.title)?.setTextColor(ThemeColor.WALL_DETAIL.colorInt(context))
    }
}
