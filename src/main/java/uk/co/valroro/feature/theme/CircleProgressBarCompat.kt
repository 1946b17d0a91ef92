/*
 * Reads and writes three private CircleProgressBar fields by reflection, named "u", "z" and "d".
 * Each field is looked up lazily on first use and made accessible. If the lookup throws, its lazy
 * holds null, and every accessor built on it becomes a no-op or returns null.
 */
package uk.co.valroro.feature.theme

import android.graphics.Paint
import androidx.annotation.ColorInt
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar
import com.lsjwzh.widget.materialloadingprogressbar.MaterialProgressDrawable
import java.lang.reflect.Field

internal object CircleProgressBarCompat {
    /**
     * A lazy with the default synchronized mode runs the lookup at most once, even across threads.
     * A failed lookup is cached as null and is not retried.
     */
    private val drawableFieldLazy = lazy {
        try {
            CircleProgressBar::class.java.getDeclaredField("u").apply {
                isAccessible = true
            }
        } catch (e: Exception) {
            null
        }
    }

    private val drawableField: Field?
        get() = drawableFieldLazy.value

    private val colorFieldLazy = lazy {
        try {
            CircleProgressBar::class.java.getDeclaredField("z").apply {
                isAccessible = true
            }
        } catch (e: Exception) {
            null
        }
    }

    private val colorField: Field?
        get() = colorFieldLazy.value

    private val paintFieldLazy = lazy {
        try {
            CircleProgressBar::class.java.getDeclaredField("d").apply {
                isAccessible = true
            }
        } catch (e: Exception) {
            null
        }
    }

    private val paintField: Field?
        get() = paintFieldLazy.value

    fun setProgressColor(
        progressBar: CircleProgressBar,
        @ColorInt color: Int
    ) {
        // Field.set boxes the Int. If the field's type cannot take it, set throws
        // IllegalArgumentException, which is not caught here.
        colorField?.set(progressBar, color)
    }

    /**
     * as? yields null when the field lookup failed, and also when the field's current value is
     * null or of another type.
     */
    fun getProgressDrawable(progressBar: CircleProgressBar): MaterialProgressDrawable? =
        drawableField?.get(progressBar) as? MaterialProgressDrawable

    fun getProgressPaint(progressBar: CircleProgressBar): Paint? =
        paintField?.get(progressBar) as? Paint
}
