/*
 * Collects style overrides for nested styles, keyed by view class, and builds a ViewPump
 * interceptor from the current color scheme. Overrides are registered with chained overrideStyle
 * calls, and createInterceptor passes the entries list to that interceptor.
 */
package uk.co.valroro.feature.theme

import android.view.View
import androidx.annotation.AttrRes
import io.github.inflationx.viewpump.Interceptor

public class NestedStyleOverrideScope {

    public val entries: MutableList<NestedResourceEntry<View>> = mutableListOf()

    public fun createInterceptor(): Interceptor {
        val colorSchemeMap = ColorSchemeMap.forScheme(ColorScheme.instance)
        return NestedStyleInterceptor(colorSchemeMap, entries)
    }

    public inline fun <reified T : View> overrideStyle(
        @AttrRes attr: Int,
        @AttrRes defaultAttr: Int? = null,
        noinline modify: (T, NestedStyle) -> Unit
    ): NestedStyleOverrideScope {
        // The cast is unchecked, so an entry is only sound when its modify callback receives an
        // instance of T.
        @Suppress("UNCHECKED_CAST")
        val entry = NestedResourceEntry(T::class.java, attr, defaultAttr, modify) as NestedResourceEntry<View>
        entries += entry
        return this
    }
}
