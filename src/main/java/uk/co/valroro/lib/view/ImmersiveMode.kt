/*
 * Switches an activity's window between immersive full screen and normal system bars.
 */
package uk.co.valroro.lib.view

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Hides the system bars; a swipe from the edge shows them for a while.
 */
fun Activity.enableImmersiveMode() = setImmersiveMode(this, true)

fun setImmersiveMode(activity: Activity, enabled: Boolean) {
    val window = activity.window
    // Content lays out under the bars while immersive and inside them otherwise.
    WindowCompat.setDecorFitsSystemWindows(window, !enabled)
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    if (enabled) {
        // Bars revealed by a swipe stay only briefly, drawn over the content.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    } else {
        controller.show(WindowInsetsCompat.Type.systemBars())
    }
}
