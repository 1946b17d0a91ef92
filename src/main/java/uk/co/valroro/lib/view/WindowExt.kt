/*
 * Window helpers that colour the status and navigation bars and measure the window with whichever
 * API the running Android version offers.
 */
package uk.co.valroro.lib.view

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt

object WindowExt {

    @Suppress("DEPRECATION")
    fun setStatusBarColor(window: Window, @ColorInt color: Int) {
        // The window paints the bar backgrounds, and so shows the colour set next, only with this
        // flag set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    @Suppress("DEPRECATION")
    fun setNavigationBarColor(window: Window, @ColorInt color: Int) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = color
    }

    /**
     * The size of the window area the app can draw in, in pixels.
     */
    @Suppress("DEPRECATION")
    fun getWindowSize(context: Context): Point {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // From API 30 the current window's bounds are used; older versions read the default
        // display's size instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.currentWindowMetrics.bounds
            Point(bounds.width(), bounds.height())
        } else {
            Point().also { windowManager.defaultDisplay.getSize(it) }
        }
    }

    fun screenSize(context: Context): Point = getWindowSize(context)
}
