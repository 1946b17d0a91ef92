/*
 * Sets an activity window's status and navigation bar colours from a view it can reach.
 */
package uk.co.valroro.feature.theme

import android.view.View
import uk.co.valroro.lib.view.ContextExt
import uk.co.valroro.lib.view.WindowExt

/**
 * This is where we can do things like theming the status bar.
 */
internal object WindowThemeInterceptor : Function2<View, Int, Unit> {
    override fun invoke(view: View, color: Int) {
        applyStatusBarColor(view, color)
    }

    /**
     * Returns quietly when no activity or window is found. Only the status bar colour is compared,
     * yet both bars are set when it differs.
     */
    private fun applyStatusBarColor(view: View, color: Int) {
        val activity = ContextExt.findActivity(view.context) ?: return
        val window = activity.window ?: return
        if (window.statusBarColor != color) {
            WindowExt.setStatusBarColor(window, color)
            WindowExt.setNavigationBarColor(window, color)
        }
    }
}
