package uk.co.valroro.lib.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity

object ContextExt {

    /**
     * Walks the ContextWrapper chain until an Activity is found, or returns null.
     */
    fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current != null) {
            if (current is Activity) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }

    fun findFragmentActivity(context: Context): FragmentActivity? =
        findActivity(context) as? FragmentActivity

    /**
     * A mutated copy is tinted, so the shared drawable of the resource keeps its colour.
     */
    fun getTintedDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorInt color: Int): Drawable {
        val drawable = requireNotNull(ContextCompat.getDrawable(context, drawableRes)).mutate()
        return DrawableCompat.wrap(drawable).also { DrawableCompat.setTint(it, color) }
    }

    fun Context.tintedDrawable(@DrawableRes drawableRes: Int, @ColorInt color: Int): Drawable =
        getTintedDrawable(this, drawableRes, color)

    fun Context.drawable(@DrawableRes drawableRes: Int, @ColorInt color: Int): Drawable =
        getTintedDrawable(this, drawableRes, color)

    fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? =
        ContextCompat.getDrawable(this, drawableRes)

    /**
     * Looks a drawable up by name; null when the app has no resource of that name.
     */
    @SuppressLint("DiscouragedApi")
    fun Context.getResourceId(name: String, type: String = "drawable"): Int? =
        resources.getIdentifier(name, type, packageName).takeIf { it != 0 }
}
