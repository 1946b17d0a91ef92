package uk.co.valroro.feature.theme

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

/**
 * Applies [ResourceEntry] overrides. An attribute is overridden when its XML value references a
 * colour (`@color/name`) or a theme attribute (`?attr/name`) whose entry name the
 * [ColorSchemeMap] holds; literal colours and unknown names keep the XML value.
 */
internal class ResourceEntryNameInterceptor(
    private val colorSchemeMap: ColorSchemeMap,
    private val entries: List<ResourceEntry<View>>,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        val view = result.view ?: return result
        val attrs = result.attrs ?: return result
        entries.forEach { entry ->
            if (!entry.view.isInstance(view)) return@forEach
            val color = colorSchemeMap.colorFor(view.context, attrs, entry.attr)
                ?: entry.fallbackAttr?.let { colorSchemeMap.colorFor(view.context, attrs, it) }
            if (color != null) entry.intercept(view, attrs, color)
        }
        return result
    }
}

/**
 * Applies [NestedResourceEntry] overrides: the XML value of the entry's attribute (or its default
 * attribute) names a style, and every colour item of that style that references an overridden
 * name is passed on as a [NestedStyle].
 */
internal class NestedStyleInterceptor(
    private val colorSchemeMap: ColorSchemeMap,
    private val entries: List<NestedResourceEntry<View>>,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        val view = result.view ?: return result
        val attrs = result.attrs ?: return result
        entries.forEach { entry ->
            if (!entry.clazz.isInstance(view)) return@forEach
            val styleRes = referencedResource(attrs, entry.attr)
                ?: entry.defaultAttr?.let { referencedResource(attrs, it) }
                ?: return@forEach
            val style = colorSchemeMap.nestedStyle(view.context, resolveStyle(view.context, styleRes) ?: return@forEach)
            if (!style.isEmpty()) entry.modify(view, style)
        }
        return result
    }
}

/**
 * The overriding colour for the value [attrs] gives [attr], or null when it sets none.
 */
internal fun ColorSchemeMap.colorFor(context: Context, attrs: AttributeSet, @AttrRes attr: Int): Int? {
    val resId = referencedResource(attrs, attr) ?: return null
    return entryName(context.resources, resId)?.let { get(it) }
}

/**
 * Reads the colour items of style [styleRes] and keeps those whose value references an overridden
 * colour name.
 */
internal fun ColorSchemeMap.nestedStyle(context: Context, styleRes: Int): NestedStyle {
    val colors = mutableMapOf<Int, Int>()
    val resources = context.resources
    val styleAttrs = STYLE_COLOR_ATTRS
    val array = try {
        context.obtainStyledAttributes(styleRes, styleAttrs)
    } catch (e: Resources.NotFoundException) {
        return NestedStyle(colors)
    }
    try {
        styleAttrs.forEachIndexed { index, attr ->
            val resId = array.getResourceId(index, 0)
            if (resId != 0) {
                entryName(resources, resId)?.let { get(it) }?.let { colors[attr] = it }
            }
        }
    } finally {
        array.recycle()
    }
    return NestedStyle(colors)
}

/**
 * A style id as is; a theme attribute (?attr/someStyle) resolved to the style the theme gives it.
 */
private fun resolveStyle(context: Context, resId: Int): Int? {
    val type = try {
        context.resources.getResourceTypeName(resId)
    } catch (e: Resources.NotFoundException) {
        return null
    }
    if (type != "attr") return resId
    val value = TypedValue()
    return if (context.theme.resolveAttribute(resId, value, true) && value.resourceId != 0) value.resourceId else null
}

private val STYLE_COLOR_ATTRS = intArrayOf(
    android.R.attr.textColor,
    android.R.attr.background,
    android.R.attr.backgroundTint,
    android.R.attr.tint,
    android.R.attr.colorBackground,
    android.R.attr.strokeColor,
    android.R.attr.fillColor,
).sortedArray()

/**
 * The resource or attribute id that the raw XML value of [attr] references, or null when the XML
 * does not set it or sets a literal.
 */
private fun referencedResource(attrs: AttributeSet, @AttrRes attr: Int): Int? {
    for (i in 0 until attrs.attributeCount) {
        if (attrs.getAttributeNameResource(i) != attr) continue
        val raw = attrs.getAttributeValue(i) ?: return null
        if (raw.length < 2 || (raw[0] != '@' && raw[0] != '?')) return null
        // For ?attr/postBackground the attribute's own name is the colour name; for
        // @color/postBackground it is the colour resource's name.
        return raw.substring(1).toIntOrNull()?.takeIf { it != 0 }
    }
    return null
}

private fun entryName(resources: Resources, resId: Int): String? =
    try {
        resources.getResourceEntryName(resId)
    } catch (e: Resources.NotFoundException) {
        null
    }
