/*
 * Registers three CircleProgressBar color overrides, each keyed by its own numeric attr and
 * without a fallback, and routes them through CircleProgressBarCompat. One writes a reflected
 * color field and then recolors the drawable's scheme. One sets the drawable's background, and one
 * sets a reflected Paint's color. Each write is silently skipped when the reflection lookup failed
 * or the read value is not the expected type.
 */
package uk.co.valroro.feature.theme

import androidx.annotation.ColorInt
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar

internal fun OverrideScope.overrideProgressBar() {
    entries.add(
        ResourceEntry(
            view = CircleProgressBar::class.java,
            attr = 2130969508,
            fallbackAttr = null,
            intercept = { view, _, color -> applyProgressColor(view, color) },
        )
    )
    entries.add(
        ResourceEntry(
            view = CircleProgressBar::class.java,
            attr = 2130969513,
            fallbackAttr = null,
            intercept = { view, _, color -> applyDrawableColor(view, color) },
        )
    )
    entries.add(
        ResourceEntry(
            view = CircleProgressBar::class.java,
            attr = 2130969515,
            fallbackAttr = null,
            intercept = { view, _, color -> applyPaintColor(view, color) },
        )
    )
}

private fun applyProgressColor(
    progressBar: CircleProgressBar,
    @ColorInt color: Int,
) = progressBar.setProgressBarColor(color)

private fun applyDrawableColor(
    progressBar: CircleProgressBar,
    @ColorInt color: Int,
) = progressBar.setDrawableColor(color)

private fun applyPaintColor(
    progressBar: CircleProgressBar,
    @ColorInt color: Int,
) = progressBar.setPaintColor(color)

/**
 * Writing the field alone does not touch the drawable already held by the bar. The color is
 * therefore also pushed to that drawable through blendCachedColor, after the field write.
 */
private fun CircleProgressBar.setProgressBarColor(@ColorInt color: Int) {
    CircleProgressBarCompat.setProgressColor(
        progressBar = this,
        color = color,
    )
    blendCachedColor(color)
}

/**
 * setColorSchemeColors takes varargs, so passing one color gives a single-color scheme. Nothing
 * happens if getProgressDrawable returns null.
 */
private fun CircleProgressBar.blendCachedColor(@ColorInt keyColor: Int) {
    CircleProgressBarCompat
        .getProgressDrawable(this)
        ?.setColorSchemeColors(keyColor)
}

private fun CircleProgressBar.setDrawableColor(@ColorInt color: Int) {
    CircleProgressBarCompat
        .getProgressDrawable(this)
        ?.setBackgroundColor(color);
}

/**
 * Setting Paint.color only changes the Paint object and no invalidate is called here, so the new
 * color appears on the bar's next draw.
 */
private fun CircleProgressBar.setPaintColor(@ColorInt color: Int) {
    CircleProgressBarCompat
        .getProgressPaint(this)
        ?.color = color;
}
