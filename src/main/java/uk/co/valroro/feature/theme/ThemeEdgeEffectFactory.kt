/*
 * Tints every RecyclerView overscroll edge effect with POST_TINT, whatever the direction, so a
 * ColorScheme override takes priority over the resource.
 */
package uk.co.valroro.feature.theme

import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView

object ThemeEdgeEffectFactory : RecyclerView.EdgeEffectFactory() {
    override fun createEdgeEffect(view: RecyclerView, direction: Int) =
        EdgeEffect(view.context).apply {
            color = ThemeColor.POST_TINT.colorInt(view.context)
        }
}
