// Stands in for android.support.v4.view.ViewCompat (the Android Support Library, not served by the
// registry: it is published only on Google's repository). Only the two members the material loading
// progress bar (com.lsjwzh CircleProgressBar, built against the support library) calls.
package android.support.v4.view

import android.graphics.Paint
import android.view.View

object ViewCompat {
    @JvmStatic
    fun setElevation(view: View, elevation: Float) = androidx.core.view.ViewCompat.setElevation(view, elevation)

    @JvmStatic
    fun setLayerType(view: View, layerType: Int, paint: Paint?) = view.setLayerType(layerType, paint)
}
