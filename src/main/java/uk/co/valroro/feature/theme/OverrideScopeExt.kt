/*
 * Adds overrides whose colours come from a family named on the view in XML instead of from a theme
 * attribute. The entry reads the colorFamily attribute from the res-auto namespace and maps it to
 * a ColorFamily. It calls modify only when a family is found.
 */
package uk.co.valroro.feature.theme

import android.content.Context
import android.util.AttributeSet
import android.view.View

object OverrideScopeExt {

    inline fun <reified T : View> GenericOverrideScope.overrideWithDerivedColorFamily(
        noinline modify: (T, ColorFamily) -> Unit,
    ) {
        @Suppress("UNCHECKED_CAST")
        val entry = GenericEntry(T::class.java) { view: T, attributeSet: AttributeSet? ->
            val colorFamily = attributeSet?.let { resolveColorFamily(it, view.context) }
            if (colorFamily != null) {
                modify(view, colorFamily)
            }
        } as GenericEntry<View>
        entries += entry
    }

    @PublishedApi
    internal fun resolveColorFamily(
        attributeSet: AttributeSet,
        context: Context,
    ): ColorFamily? {
        val namespace = "http://schemas.android.com/apk/res-auto"
        val attribute = "colorFamily"
        val name = attributeSet.getAttributeValue(namespace, attribute)
        return name?.takeUnless { it.isBlank() }?.let { context.colorFamilyByName(it) }
    }

    // Accepts the family name or its index
    private fun Context.colorFamilyByName(name: String): ColorFamily {
        // Matching is case-sensitive, and anything unrecognised falls back to Post. For example,
        // "wall" or "1" gives Wall, but "Wall" gives Post.
        return when {
            name.equals("post", ignoreCase = false) || name.equals("0", ignoreCase = false) -> ColorFamily.Post.fromContext(this)
            name.equals("wall", ignoreCase = false) || name.equals("1", ignoreCase = false) -> ColorFamily.Wall.fromContext(this)
            name.equals("topBar", ignoreCase = false) || name.equals("2", ignoreCase = false) -> ColorFamily.TopBar.fromContext(this)
            else -> ColorFamily.Post.fromContext(this)
        }
    }
}
