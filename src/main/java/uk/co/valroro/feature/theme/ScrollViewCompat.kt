package uk.co.valroro.feature.theme

import android.widget.EdgeEffect
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import java.lang.reflect.Field

/**
 * Reflects into the edge glow fields of [ScrollView], which has no public colour setter before
 * API 29. A field that cannot be found is cached as null and then skipped.
 */
internal object ScrollViewCompat {
    private val edgeGlowTopFieldLazy = lazy { ScrollView::class.java.edgeField("mEdgeGlowTop") }

    private val edgeGlowBottomFieldLazy = lazy { ScrollView::class.java.edgeField("mEdgeGlowBottom") }

    val edgeGlowTopField: Field?
        get() = edgeGlowTopFieldLazy.value

    val edgeGlowBottomField: Field?
        get() = edgeGlowBottomFieldLazy.value

    fun setEdgeColor(view: ScrollView, color: Int) {
        (edgeGlowTopField?.get(view) as? EdgeEffect)?.color = color
        (edgeGlowBottomField?.get(view) as? EdgeEffect)?.color = color
    }
}

/**
 * Same as [ScrollViewCompat] for [NestedScrollView].
 */
internal object NestedScrollViewCompat {
    private val edgeGlowTopFieldLazy = lazy { NestedScrollView::class.java.edgeField("mEdgeGlowTop") }

    private val edgeGlowBottomFieldLazy = lazy { NestedScrollView::class.java.edgeField("mEdgeGlowBottom") }

    val edgeGlowTopField: Field?
        get() = edgeGlowTopFieldLazy.value

    val edgeGlowBottomField: Field?
        get() = edgeGlowBottomFieldLazy.value

    fun setEdgeColor(view: NestedScrollView, color: Int) {
        (edgeGlowTopField?.get(view) as? EdgeEffect)?.color = color
        (edgeGlowBottomField?.get(view) as? EdgeEffect)?.color = color
    }
}

private fun Class<*>.edgeField(name: String): Field? =
    try {
        getDeclaredField(name).apply { isAccessible = true }
    } catch (e: Exception) {
        null
    }
