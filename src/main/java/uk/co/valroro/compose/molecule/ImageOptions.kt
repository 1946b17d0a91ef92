/*
 * Carries the alignment, scaling, color filter, alpha, request size and tag used for drawing an
 * image. By default it centers, crops, applies no filter and is fully opaque. Glide calls take it
 * through toLandscapistOptions, and fallback painters read its fields directly.
 */
package uk.co.valroro.compose.molecule

import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntSize

@Immutable
data class ImageOptions(
    val alignment: Alignment = Alignment.Center,
    val contentDescription: String? = null,
    val contentScale: ContentScale = ContentScale.Crop,
    val colorFilter: ColorFilter? = null,
    val alpha: Float = 1.0f,
    val requestSize: IntSize = IntSize(-1, -1),
    val tag: String = ""
) {

    /**
     * Copies the fields one to one. A field added to the class must also be added here, or Glide
     * never receives it.
     */
    fun toLandscapistOptions(): com.skydoves.landscapist.ImageOptions =
        com.skydoves.landscapist.ImageOptions(
            alignment = alignment,
            contentDescription = contentDescription,
            contentScale = contentScale,
            colorFilter = colorFilter,
            alpha = alpha,
            requestSize = requestSize,
            tag = tag
        )

    companion object {
        const val NO_FLAGS = 0
        @Deprecated("") const val LEGACY_UNSET = -1
    }
}
