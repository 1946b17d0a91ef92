// Stands in for com.skydoves.landscapist.ImageOptions (landscapist library, not served by the
// registry). Only the constructor parameters the project passes (compose/molecule/ImageOptions.kt).
package com.skydoves.landscapist

import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntSize

/**
 * How a loaded image is drawn: placement, scaling, tint and opacity, the accessibility description,
 * and the size to request from the loader. A non-positive [requestSize] dimension means "use the
 * layout size" (or the original size when the layout is unbounded).
 */
@Immutable
data class ImageOptions(
    val alignment: Alignment = Alignment.Center,
    val contentDescription: String? = null,
    val contentScale: ContentScale = ContentScale.Crop,
    val colorFilter: ColorFilter? = null,
    val alpha: Float = 1.0f,
    val requestSize: IntSize = IntSize(-1, -1),
    val tag: String = "",
)
