package uk.co.valroro.lib.design.appbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object LogoExt {

    /**
     * The bundled toolbar logo (a drawable named "logo"), or the app icon when the app ships none.
     */
    @SuppressLint("DiscouragedApi")
    fun loadDefaultLogoDrawable(context: Context): Drawable? {
        val id = context.resources.getIdentifier("logo", "drawable", context.packageName)
        return if (id != 0) ContextCompat.getDrawable(context, id)
        else context.packageManager.getApplicationIcon(context.applicationInfo)
    }
}
