// Stand-in for the top.defaults:drawabletoolbox library, which can't be had here.
// Only the members this project calls are written; build() makes a real GradientDrawable
// from the settings (shape, fill colour, stroke width and colour, corner radius).
package top.defaults.drawabletoolbox

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

class DrawableBuilder {

    private var shape: Int = GradientDrawable.RECTANGLE
    private var solidColor: Int? = null
    private var strokeWidth: Int = 0
    private var strokeColor: Int = 0
    private var cornerRadius: Int = 0

    /** Draws a rectangle (the default shape). */
    fun rectangle(): DrawableBuilder = apply { shape = GradientDrawable.RECTANGLE }

    /** Draws an oval filling the bounds. */
    fun oval(): DrawableBuilder = apply { shape = GradientDrawable.OVAL }

    /** Fills the shape with [color] (an ARGB colour int). */
    fun solidColor(color: Int): DrawableBuilder = apply { solidColor = color }

    /** Outline width in pixels; 0 draws no outline. */
    fun strokeWidth(width: Int): DrawableBuilder = apply { strokeWidth = width }

    /** Outline colour (an ARGB colour int). */
    fun strokeColor(color: Int): DrawableBuilder = apply { strokeColor = color }

    /** Radius of every corner in pixels; used by rectangles only. */
    fun cornerRadius(radius: Int): DrawableBuilder = apply { cornerRadius = radius }

    fun build(): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = shape
        solidColor?.let { drawable.setColor(it) }
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor)
        }
        if (shape == GradientDrawable.RECTANGLE && cornerRadius > 0) {
            drawable.cornerRadius = cornerRadius.toFloat()
        }
        return drawable
    }
}
