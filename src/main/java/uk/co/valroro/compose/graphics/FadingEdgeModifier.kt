package uk.co.valroro.compose.graphics

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer

// Offscreen compositing lets the DstIn brush mask only this layer's content.
fun Modifier.fadingEdge(brush: Brush): Modifier = graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen).drawWithContent {
    drawFadingEdge(brush)
}

private fun ContentDrawScope.drawFadingEdge(brush: Brush) {
    // Content must be drawn first: DstIn keeps it only where the brush is opaque, so brush alpha
    // sets the fade.
    drawContent()
    drawRect(brush = brush, blendMode = BlendMode.DstIn)
}

/** Draws [scope]'s content faded by [brush], as [fadingEdge] does. */
fun drawFadingEdgeContent(brush: Brush, scope: ContentDrawScope) = scope.drawFadingEdge(brush)
