// Stands in for com.skydoves.landscapist.EmptyPainter (landscapist library, not served by the
// registry). Used by WelcomeImageFragment when no splash drawable is provided.
package com.skydoves.landscapist

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/** A painter with no intrinsic size that draws nothing. */
object EmptyPainter : Painter() {

    override val intrinsicSize: Size get() = Size.Unspecified

    override fun DrawScope.onDraw() = Unit
}
