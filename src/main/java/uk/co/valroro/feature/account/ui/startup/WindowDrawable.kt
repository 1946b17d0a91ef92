/*
 * Draws a resource image as a background that covers the whole window, keeping its aspect ratio,
 * centred and cropped. The bitmap is decoded once in the constructor, and a scale-and-translate
 * matrix is computed right away from the current window metrics. A callback posted to the decor
 * view recomputes the matrix and invalidates the drawable so it redraws. Alpha and colour filter
 * changes go through the shared paint.
 */
package uk.co.valroro.feature.account.ui.startup

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.window.layout.WindowMetricsCalculator

internal class WindowDrawable(
    activity: Activity,
    resId: Int,
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val matrix = Matrix()
    /**
     * This stays null when decoding fails, in which case no matrix is computed and draw paints
     * nothing.
     */
    private var bitmap: Bitmap? = null

    init {
        val view = activity.window.decorView
        val context = view.context
        bitmap = BitmapFactory.decodeResource(context.resources, resId)
        bitmap?.let {
            // The posted block runs later on the UI thread and recomputes the matrix with the
            // window metrics current at that point. The immediate call below gives draw a usable
            // matrix in the meantime.
            view.post {
                applyBitmap(this@WindowDrawable, activity, it)
            }
            computeMatrix(activity, it)
        }
    }

    companion object {
        private fun applyBitmap(
            drawable: WindowDrawable,
            activity: Activity,
            bitmap: Bitmap,
        ) {
            drawable.apply {
                computeMatrix(activity, bitmap)
                invalidateSelf()
            }
        }
    }

    // Scales the bitmap to cover the window, centred, cropping the overflow.
    private fun computeMatrix(
        activity: Activity,
        bitmap: Bitmap,
    ) {
        val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
        val bounds = windowMetrics.bounds
        val boundWidth = bounds.width()
        val boundHeight = bounds.height()
        val bitmapRatio = bitmap.width.toFloat() / bitmap.height
        val windowRatio = boundWidth.toFloat() / boundHeight
        val scaledSize: Float
        val dx: Float
        val dy: Float
        // Scaling to fit the window's shorter relative side makes the image cover the window, and
        // the overflow is split evenly. Example: a 1000x500 bitmap in a 1080x1920 window has ratio
        // 2 > 0.5625, so the scale is 1920/500 = 3.84 and dx = (1080 - 3840)/2 = -1380. A 500x1000
        // bitmap gives scale 1080/500 = 2.16 and dy = (1920 - 2160)/2 = -120.
        if (bitmapRatio > windowRatio) {
            scaledSize = boundHeight.toFloat() / bitmap.height
            dx = (boundWidth - bitmap.width * scaledSize) / 2
            dy = 0f
        } else {
            scaledSize = boundWidth.toFloat() / bitmap.width
            dx = 0f
            dy = (boundHeight - bitmap.height * scaledSize) / 2
        }
        matrix.reset()
        matrix.setScale(scaledSize, scaledSize)
        // The translation is applied after the scale, so dx and dy are in window pixels.
        matrix.postTranslate(dx, dy)
    }

    override fun draw(canvas: Canvas) {
        bitmap?.let {
            canvas.drawBitmap(it, matrix, paint)
        }
    }

    /**
     * Reported as translucent because the bitmap may contain transparency and setAlpha can lower
     * the paint's alpha.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
}
