/*
 * Turns the context's current configuration orientation into the domain LiveStreamOrientation
 * value.
 */
package uk.co.valroro.feature.livestream.ui

import android.content.Context
import android.content.res.Configuration
import uk.co.valroro.feature.livestream.domain.LiveStreamOrientation

object LiveStreamOrientationExt {

    fun Context.currentOrientation(): LiveStreamOrientation {
        // Any value other than landscape, including undefined or square, maps to portrait.
        return if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LiveStreamOrientation.LANDSCAPE
        } else {
            LiveStreamOrientation.PORTRAIT
        }
    }

}
