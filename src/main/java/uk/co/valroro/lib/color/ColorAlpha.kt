package uk.co.valroro.lib.color

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

/**
 * Returns this colour with its alpha replaced by [alpha] (0 = transparent, 1 = opaque); the
 * colour's own alpha is ignored, so withAlpha(0.15f) is always a 15% wash of the RGB. Values
 * outside 0..1 are clamped.
 */
@ColorInt
fun @receiver:ColorInt Int.withAlpha(alpha: Float): Int =
    ColorUtils.setAlphaComponent(this, (alpha * 255).roundToInt().coerceIn(0, 255))

/** [Int.withAlpha] taking the colour as an argument. */
@ColorInt
@JvmName("withAlphaOf")
fun withAlpha(@ColorInt color: Int, alpha: Float): Int = color.withAlpha(alpha)

/**
 * Same as [withAlpha]: the alpha is replaced, not multiplied, so adjustAlpha(0, 0.1f) gives a 10%
 * black (used for shadows).
 */
@ColorInt
fun adjustAlpha(@ColorInt color: Int, alpha: Float): Int = color.withAlpha(alpha)

/** [color] with its alpha replaced by [alpha]; see [withAlpha]. */
@ColorInt
fun color(@ColorInt color: Int, alpha: Float): Int = color.withAlpha(alpha)
