/*
 * Adds five ResourceEntry records to the scope's overrides list, each pairing the TabLayout class
 * with one color attribute and a lambda that applies a color int to the view. All five share the
 * same fallback attribute, and each lambda ignores its AttributeSet argument.
 */
package uk.co.valroro.feature.theme

import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import com.google.android.material.R
import uk.co.valroro.lib.design.R as DesignR
import uk.co.valroro.lib.design.tabs.TabLayout

/**
 * Registers color overrides for [TabLayout], each falling back to [DesignR.attr.tabFallbackColor].
 */
fun OverrideScope.registerTabLayoutOverrides() {
    // The divider tint attribute comes from the design library's own R, while the text and
    // indicator attributes come from Material's R.
    overrides.add(
        ResourceEntry(TabLayout::class.java, DesignR.attr.tabDividerTint, DesignR.attr.tabFallbackColor) { view: TabLayout, _: AttributeSet, color: Int ->
            view.setTabDefaultDividerTint(color)
        }
    )
    overrides.add(
        ResourceEntry(TabLayout::class.java, R.attr.tabTextColor, DesignR.attr.tabFallbackColor) { view: TabLayout, _: AttributeSet, color: Int ->
            view.setTabTextColor(color)
        }
    )
    overrides.add(
        ResourceEntry(TabLayout::class.java, R.attr.tabSelectedTextColor, DesignR.attr.tabFallbackColor) { view: TabLayout, _: AttributeSet, color: Int ->
            view.setTabSelectedTextColor(color)
        }
    )
    overrides.add(
        ResourceEntry(TabLayout::class.java, R.attr.tabIndicatorColor, DesignR.attr.tabFallbackColor) { view: TabLayout, _: AttributeSet, color: Int ->
            view.setTabIndicatorColor(color)
        }
    )
    // Setting a new ColorDrawable replaces any background the view had before, such as a shape or
    // ripple, with one flat color.
    overrides.add(
        ResourceEntry(TabLayout::class.java, android.R.attr.background, DesignR.attr.tabFallbackColor) { view: TabLayout, _: AttributeSet, color: Int ->
            view.background = ColorDrawable(color)
        }
    )
}
