package uk.co.valroro.feature.image.ui

import android.content.Context
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.image.domain.ImageVersion

/**
 * Picks image versions for the device screen.
 */
object ImageExt {

    private fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    private fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * The version for a full-screen-width view, at most [height] pixels high when given.
     */
    fun versionFor(image: Image, context: Context, height: Float? = null): ImageVersion? =
        if (height == null) image.versionFor(screenWidth(context), 0)
        else getOptimalVersion(image, context, height)

    /**
     * The version that fills the screen width and [height]; when none covers both, the largest.
     */
    fun getOptimalVersion(image: Image, context: Context, height: Float): ImageVersion? =
        image.versionFor(screenWidth(context), height)

    /**
     * The default version, otherwise the one for the screen width.
     */
    fun preferredVersion(image: Image, context: Context): ImageVersion? =
        image.defaultVersion ?: image.versionFor(screenWidth(context), 0)

    /**
     * The version for the whole screen, for images shown large (cards, headers).
     */
    fun bestVersion(image: Image, context: Context): ImageVersion? =
        image.versionFor(screenWidth(context), screenHeight(context) / 2)

    /**
     * The version for a square view [size] pixels wide.
     */
    fun Image.versionForSize(context: Context, size: Float): ImageVersion? =
        versionFor(size.coerceAtMost(screenWidth(context).toFloat()), size)
}
