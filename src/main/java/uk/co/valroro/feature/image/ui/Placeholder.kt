package uk.co.valroro.feature.image.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * A drawable resource shown while an image loads or when it fails, tinted with [tint] unless it is
 * -1 (no tint).
 */
data class Placeholder(
    @DrawableRes val drawableRes: Int,
    @ColorInt val tint: Int = -1
) {
    fun drawable(context: Context): Drawable? =
        ContextCompat.getDrawable(context, drawableRes)?.mutate()?.apply {
            if (tint != -1) setTint(tint)
        }

    companion object {
        fun fromDrawable(@DrawableRes drawableRes: Int, @ColorInt tint: Int): Placeholder =
            Placeholder(drawableRes, tint)

        fun tinted(@DrawableRes drawableRes: Int, @ColorInt tint: Int): Placeholder =
            Placeholder(drawableRes, tint)
    }
}
