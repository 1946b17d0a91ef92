package uk.co.valroro.lib.design.tabs

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.google.android.material.tabs.TabLayout as MaterialTabLayout

/**
 * Material tabs with single-colour setters, used by the theme interceptors.
 */
class TabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialTabLayout(context, attrs) {

    /** Colours the dividers drawn between tabs. */
    fun setTabDefaultDividerTint(@ColorInt color: Int) {
        (getChildAt(0) as? LinearLayout)?.let { strip ->
            strip.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            strip.dividerDrawable = ColorDrawable(color)
        }
    }

    /** The colour of unselected tab labels; the selected colour is kept. */
    fun setTabTextColor(@ColorInt color: Int) {
        val selected = tabTextColors?.getColorForState(intArrayOf(android.R.attr.state_selected), color) ?: color
        setTabTextColors(color, selected)
    }

    fun setTabSelectedTextColor(@ColorInt color: Int) {
        val normal = tabTextColors?.defaultColor ?: color
        setTabTextColors(normal, color)
    }

    fun setTabIndicatorColor(@ColorInt color: Int) {
        setSelectedTabIndicatorColor(color)
        tabRippleColor = ColorStateList.valueOf(color).withAlpha(0x1f)
    }
}
