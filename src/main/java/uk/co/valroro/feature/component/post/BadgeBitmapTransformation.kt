/*
 * Glide bitmap transformation that copies the incoming bitmap onto a new bitmap of the output
 * size. It then draws a tinted badge background and the given lock drawable on top, at rectangles
 * computed by PremiumRects from that size. The disk cache key comes only from the fixed ID string,
 * so it does not vary with the colour family or the lock drawable.
 */
package uk.co.valroro.feature.component.post

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import uk.co.valroro.feature.component.PremiumRects
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.resources.R
import uk.co.valroro.lib.view.ContextExt

class BadgeBitmapTransformation(
    context: Context,
    colorFamily: ColorFamily,
    private val lock: Drawable
) : BitmapTransformation() {

    /**
     * Tinted once per instance and reused by every transform call, which resets its bounds each
     * time.
     */
    private val background = ContextExt.getTintedDrawable(context, R.drawable.badge_background, colorFamily.tintColor())

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val rects = PremiumRects(outWidth, outHeight)
        val backgroundRect = rects.backgroundRect
        val lockRect = rects.lockRect

        // A fresh ARGB_8888 bitmap is allocated rather than one taken from the pool. The source is
        // drawn unscaled at the origin, so it is cropped or left partly empty if its size differs
        // from the output.
        val result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        Canvas(result).let { canvas ->
            canvas.drawBitmap(toTransform, .0f, .0f, null as Paint?)

            background.setBounds(backgroundRect.left, backgroundRect.top, backgroundRect.right, backgroundRect.bottom)
            background.draw(canvas)

            lock.setBounds(lockRect.left, lockRect.top, lockRect.right, lockRect.bottom)
            lock.draw(canvas)

            return result
        }
    }

    private companion object {
        // Cache key identifying this transformation
        const val ID = "uk.co.valroro.feature.component.post.BadgeBitmapTransformation"
        val idBytes = ID.toByteArray(Key.CHARSET)
    }
}
