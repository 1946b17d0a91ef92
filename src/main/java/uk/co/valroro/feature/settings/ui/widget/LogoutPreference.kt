/*
 * A settings row styled with the post colour family. On each bind it turns off the divider above,
 * sets the bordered background, and colours the title with the family's tint colour instead of its
 * text colour.
 */
package uk.co.valroro.feature.settings.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.theme.ThemeDrawables

class LogoutPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.preferenceStyle,
    defStyleRes: Int = 0,
) : Preference(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Resolved once at construction and reused on every bind, so the row keeps the colours it was
     * created with.
     */
    private val postColors = ColorFamily.Post(context)
    private val drawables = ThemeDrawables(context).familyFor(postColors)

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.isDividerAllowedAbove = false
        holder.itemView.background = drawables.buildBorderedDrawable()
        holder.itemView.findViewById<TextView?>(android.R.id.title)?.setTextColor(postColors.tintColor())
    }
}
