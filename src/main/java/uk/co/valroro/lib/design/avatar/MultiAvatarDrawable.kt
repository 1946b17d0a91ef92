/*
 * Draws a horizontal row of overlapping circular avatars, optionally ending in a circle that holds
 * a count badge. setUrls fills the bitmap list with placeholders and starts one Glide load per
 * URL; each load replaces its slot on the main thread and triggers a redraw. setBadgeCount keeps
 * the badge bitmap as the last list entry. draw paints the list right to left, each bitmap in its
 * own layer, cutting a gap where the next avatar will overlap, and the intrinsic size follows from
 * avatarSize and overlapRatio.
 */
package uk.co.valroro.lib.design.avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.core.graphics.createBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.math.roundToInt
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.theme.ThemeDrawables

class MultiAvatarDrawable(
    private val context: Context,
    private val colorFamily: ColorFamily,
    private val avatarSize: Int,
    private val overlapRatio: Float = 0.2f
) : Drawable() {
    private var badgeCount: Int? = null
    private var urls: List<String> = emptyList()
    /**
     * Holds one bitmap per URL in URL order, plus the badge bitmap at the end when there is one.
     * Each setUrls call replaces the whole list, and stale loads are detected against that
     * replacement.
     */
    private var bitmaps: MutableList<Bitmap> = mutableListOf()

    private val mainHandler = Handler(Looper.getMainLooper())

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = colorFamily.backgroundColor
        textAlign = Paint.Align.CENTER
    }

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = colorFamily.detailColor
        style = Paint.Style.FILL
    }

    private val bitmapPaint = Paint(paintFlags)
    private val clearPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    private var badgeBitmap: Bitmap? = null

    private val family by lazy { ThemeDrawables(context).familyFor(colorFamily) }
    /**
     * Rendered at avatarSize on first use and shared by every slot whose image has not arrived.
     */
    private val placeholderBitmap by lazy { renderDrawable(family.buildLayeredBackground()) }
    /**
     * The horizontal shift of each cut-out circle, which sets the width of the visible gap between
     * neighbouring avatars.
     */
    private val badgeOffset by lazy { with(Density(context)) { 4.dp.roundToPx() } }

    private fun renderDrawable(drawable: Drawable): Bitmap {
        val bitmap = createBitmap(avatarSize, avatarSize)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Shrinks the text in 2 px steps until both its width and its line height fit within 1.5 times
     * the radius. For example, avatarSize 40 gives radius 20, a 30 px limit and a 20 px starting
     * size.
     */
    private fun createTextBitmap(text: String): Bitmap {
        val bitmap = createBitmap(avatarSize, avatarSize)
        val canvas = Canvas(bitmap)

        val center = avatarSize / 2f

        // Circle
        canvas.drawCircle(center, center, center, circlePaint)

        // Text
        var textSize = avatarSize / 2f
        textPaint.textSize = textSize

        // Adjust size to fit
        while ((textPaint.measureText(text) > center * 1.5) ||
            (textPaint.descent() - textPaint.ascent() > center * 1.5)
        ) {
            textSize -= 2f
            textPaint.textSize = textSize
        }

        // Subtracting the mean of descent and the negative ascent moves the baseline so the glyphs
        // sit vertically centred on the circle.
        val textY = center - ((textPaint.descent() + textPaint.ascent()) / 2f)
        canvas.drawText(text, center, textY, textPaint)

        return bitmap
    }

    private fun loadImageInto(index: Int, url: String) {
        // Captures the current list, so a load that finishes after a later setUrls call finds a
        // different list and is dropped.
        val slots = bitmaps
        Glide.with(context)
            .asBitmap()
            .circleCrop()
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Fills the slot on the main thread, and returning false still lets Glide deliver to its
                    // target. When loading fails, the placeholder stays in the slot.
                    mainHandler.post {
                        if (bitmaps === slots) {
                            slots[index] = resource
                            invalidateSelf()
                        }
                    }
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    return false
                }
            })
            .load(url)
            .submit(avatarSize, avatarSize)
    }

    fun setUrls(urls: List<String>) {
        this.urls = urls
        // Every slot starts as the same placeholder bitmap, and the badge, if present, is appended
        // after them so it stays last.
        this.bitmaps = MutableList(urls.size) { placeholderBitmap }
        badgeBitmap?.let { bitmaps.add(it) }

        urls.forEachIndexed { index, url ->
            url?.let { loadImageInto(index, it) }
        }
        invalidateSelf()
    }

    fun setBadgeCount(count: Int?) {
        badgeCount = count
        // Remove old badge bitmap if it exists
        badgeBitmap?.let { bitmaps.remove(it) }

        // The previous badge has already been removed, so the new one takes its place at the end
        // of the list.
        if (count == null) {
            badgeBitmap = null
        } else {
            val badgeText = count.formatCount()
            val newBadgeBitmap = createTextBitmap(badgeText)
            badgeBitmap = newBadgeBitmap
            bitmaps.add(newBadgeBitmap)
        }
        invalidateSelf()
    }

    private fun hasBadge(): Boolean {
        return badgeCount != null
    }

    /**
     * Example: with avatarSize 40, overlapRatio 0.2 and three URLs plus a badge, totalWidth is 120
     * and x starts at 96. It then steps 32 left to 64, 32 and 0, so the badge is drawn rightmost
     * and the first URL leftmost.
     */
    override fun draw(canvas: Canvas) {
        // Offset of the rightmost avatar before overlapping
        val totalWidth = avatarSize * (urls.size + (if (hasBadge()) 1 else 0) - 1)
        // Start at the rightmost position and move left
        var x = (1 - overlapRatio) * totalWidth

        // Each bitmap gets its own layer, so the DST_OUT circle clears only that bitmap and not
        // the avatars already drawn to its right.
        bitmaps.reversed().forEach { bitmap ->
            canvas.saveLayer(null, null)
            val nextX = x - (1 - overlapRatio) * avatarSize
            canvas.drawBitmap(bitmap, x, 0f, bitmapPaint)

            // Cut out the area covered by the next avatar to the left, shifted to leave a gap
            if (nextX >= 0) {
                // The circle sits at the next avatar's position shifted right by badgeOffset. When
                // that avatar is drawn over it, a crescent of the cut stays empty as a gap. The
                // leftmost bitmap, whose nextX is negative, gets no cut.
                canvas.drawCircle(
                    nextX + avatarSize / 2f + badgeOffset,
                    avatarSize / 2f,
                    avatarSize / 2f,
                    clearPaint
                )
            }
            canvas.restore()
            x = nextX
        }
    }

    override fun getIntrinsicWidth(): Int {
        // The width is one full avatar plus the visible part of each further one: the example
        // above gives 40 + 0.8 × 120 = 136, the last bitmap's right edge at 96 + 40.
        val totalAvatars = urls.size - 1 + if (hasBadge()) 1 else 0
        return (avatarSize + (1 - overlapRatio) * (totalAvatars * avatarSize)).roundToInt()
    }

    /**
     * Counts of 99 and above show as "99+": 42 gives "42", while 99 and 150 both give "99+".
     */
    private fun Int.formatCount(): String {
        val actualCount = if (this > maxBadgeCount) maxBadgeCount else this
        return if (actualCount == maxBadgeCount) "99+" else actualCount.toString()
    }

    override fun getIntrinsicHeight() = avatarSize

    /**
     * Alpha and the colour filter go to bitmapPaint only, which paints every avatar and the badge;
     * clearPaint is unaffected.
     */
    override fun setAlpha(alpha: Int) {
        bitmapPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        bitmapPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    companion object {
        private const val maxBadgeCount = 99
        private const val paintFlags = Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG

        // The lazy initializers of family, placeholderBitmap and badgeOffset, as the statics
        // AvatarDrawableCallable calls.
        @JvmStatic
        @JvmName("access\$getThemeFamily")
        fun themeFamily(drawable: MultiAvatarDrawable) =
            ThemeDrawables(drawable.context).familyFor(drawable.colorFamily)

        @JvmStatic
        @JvmName("access\$renderPlaceholder")
        fun renderPlaceholder(drawable: MultiAvatarDrawable): Bitmap =
            drawable.renderDrawable(drawable.family.buildLayeredBackground())

        @JvmStatic
        @JvmName("access\$getBadgeSpacing")
        fun badgeSpacing(drawable: MultiAvatarDrawable): Int =
            with(Density(drawable.context)) { 4.dp.roundToPx() }
    }
}
