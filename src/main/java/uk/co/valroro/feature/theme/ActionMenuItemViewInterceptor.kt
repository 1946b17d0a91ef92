/*
 * Recolors toolbar action menu items to match the color family of the MaterialToolbar that holds
 * them. overrideActionMenuView registers a hook for each ActionMenuItemView. The hook colors the
 * view at once if it is already laid out, and again on layout changes. updateItemColor finds the
 * toolbar two parents up and matches its solid background color to a ColorFamily. It then applies
 * an enabled/disabled color list to both the item's text and its icon.
 */
package uk.co.valroro.feature.theme

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.core.graphics.ColorUtils
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import com.google.android.material.appbar.MaterialToolbar
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

internal object ActionMenuItemViewInterceptor {
    /**
     * Alpha for the disabled state is 30% of 255, about 76.5, which roundToInt makes 77.
     */
    private const val disabledAlpha = 255f * 0.30f

    fun GenericOverrideScope.overrideActionMenuView() {
        entries.add(GenericEntry(ActionMenuItemView::class.java) { view, set ->
            attachLayoutListeners(view, set)
        })
    }

    private fun attachLayoutListeners(view: ActionMenuItemView, set: AttributeSet?) {
        // The listener holds the view only weakly. Once the reference is cleared, updateItemColor
        // does nothing.
        val weakView = WeakReference(view)
        val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateItemColor(weakView)
        }
        // Covers a view that is already laid out, where no further layout change may come to fire
        // the listener.
        if (view.isLaidOut && !view.isLayoutRequested) updateItemColor(weakView)
        view.doOnDetach { it.removeOnLayoutChangeListener(listener) }
        // doOnAttach runs at once if the view is already attached, otherwise on its next attach.
        view.doOnAttach { it.addOnLayoutChangeListener(listener) }
    }

    /**
     * ActionMenuItemView's itemData and initialize are library-restricted API.
     */
    @SuppressLint("RestrictedApi")
    private fun updateItemColor(weakView: WeakReference<ActionMenuItemView>) {
        // Expects the item's grandparent to be the toolbar; any other grandparent type skips
        // recoloring.
        weakView.get()?.let { view ->
            val parent = (view.parent.parent as? MaterialToolbar)
            parent?.findColorFamily()?.let { family ->
                val color = when (view.itemData.order) {
                    1 -> family.tintColor
                    else -> family.textColor
                }
                // The enabled state gets the full color; the disabled state gets the same color
                // with alpha 77.
                val concreteColor = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled),
                    ),
                    intArrayOf(
                        color,
                        ColorUtils.setAlphaComponent(color, disabledAlpha.roundToInt()),
                    ),
                )
                view.setTextColor(concreteColor)
                view.itemData.iconTintList = concreteColor
                // Re-runs the view's setup from its menu item data after the tint list changes.
                view.initialize(view.itemData, 0)
            }
        }
    }

    private fun MaterialToolbar.findColorFamily(): ColorFamily? {
        // Only a plain ColorDrawable background can be matched; any other drawable gives null and
        // leaves the colors unchanged.
        val bgColor = (background as? ColorDrawable)?.color ?: return null
        // Exact ARGB match against each known family; the first match wins.
        return ColorFamily.getFamilies(context).firstOrNull { bgColor == it.backgroundColor }
    }
}
