/*
 * Tints a badge card's content recursively: setContentTint walks every descendant, colouring text
 * and image views and descending into nested groups.
 */
package uk.co.valroro.lib.design.badge

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.children
import com.google.android.material.card.MaterialCardView

/**
 * A small card holding a badge's icon and name. The content tint colours its text and icons.
 */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialCardView(context, attrs) {

    fun setContentTint(@ColorInt color: Int) {
        tintChildren(this, color)
    }

    private fun tintChildren(group: android.view.ViewGroup, @ColorInt color: Int) {
        // Other view types are left untouched; an ImageView gets a tint list, so its drawable is
        // recoloured rather than replaced.
        group.children.forEach { child ->
            when (child) {
                is TextView -> child.setTextColor(color)
                is ImageView -> child.imageTintList = ColorStateList.valueOf(color)
                is android.view.ViewGroup -> tintChildren(child, color)
            }
        }
    }
}
