/*
 * Collects overrides, keyed by view class and theme colour attribute, and builds a ViewPump
 * interceptor for them from the current color scheme. Each entry records the view class, the
 * attribute, an optional fallback attribute and a callback. The overrides property is another name
 * for the same list.
 */
package uk.co.valroro.feature.theme

import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import io.github.inflationx.viewpump.Interceptor

public class OverrideScope {

    public val entries: MutableList<ResourceEntry<View>> = mutableListOf()

    public val overrides: MutableList<ResourceEntry<View>> get() = entries

    public fun createInterceptor(): Interceptor {
        val colorSchemeMap = ColorSchemeMap.forScheme(ColorScheme.instance)
        return ResourceEntryNameInterceptor(colorSchemeMap, entries)
    }

    public inline fun <reified T : View> overrideMatchingAttrColor(
        @AttrRes attr: Int,
        @AttrRes defaultAttr: Int? = null,
        noinline modify: (T, Int) -> Unit
    ): OverrideScope {
        // Drops the AttributeSet and passes only the resolved colour to modify.
        return overrideWithAttributeSet<T>(attr, defaultAttr) { view, _, color ->
            modify(view, color)
        }
    }

    public inline fun <reified T : View> overrideWithAttributeSet(
        @AttrRes attr: Int,
        @AttrRes defaultAttr: Int? = null,
        noinline modify: (T, AttributeSet, Int) -> Unit
    ): OverrideScope {
        // The cast is unchecked, so the entry is only sound when it is invoked with an instance of
        // T. Returning this allows chained registrations.
        @Suppress("UNCHECKED_CAST")
        val entry = ResourceEntry(
            view = T::class.java,
            attr = attr,
            fallbackAttr = defaultAttr,
            intercept = modify
        ) as ResourceEntry<View>
        entries += entry
        return this
    }
}
