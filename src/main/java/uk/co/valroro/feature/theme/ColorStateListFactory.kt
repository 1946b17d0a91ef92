package uk.co.valroro.feature.theme

import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

/**
 * State lists for overridden colours: the colour itself, and the same colour at 30% alpha while
 * the view is disabled.
 */
object ColorStateListFactory {
    private val disabledAlpha = (255 * 0.3f).roundToInt()

    fun fromColor(@ColorInt color: Int): ColorStateList =
        ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(),
            ),
            intArrayOf(
                ColorUtils.setAlphaComponent(color, disabledAlpha),
                color,
            ),
        )

    fun create(@ColorInt color: Int): ColorStateList = fromColor(color)
}
