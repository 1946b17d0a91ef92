/*
 * Gives Compose a splash drawable: the one provided through LocalSplashDrawable, or else one
 * looked up through ContextExt by the resource name background_splash.
 */
package uk.co.valroro.feature.account.ui.welcome

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import uk.co.valroro.lib.view.ContextExt

object LocalSplashImage {

    // Provided splash drawable, else the app's splash background, else a transparent drawable
    @Composable
    fun splashImage(): Drawable {
        return LocalSplashDrawable.current ?: run {
            val context = LocalContext.current
            with(ContextExt) {
                // If no resource has that name, the lookup is skipped and the transparent
                // ColorDrawable is returned.
                context.getResourceId("background_splash")
                    ?.run { context.getDrawableCompat(this) }
            } ?: ColorDrawable(Color.TRANSPARENT)
        }
    }
}
