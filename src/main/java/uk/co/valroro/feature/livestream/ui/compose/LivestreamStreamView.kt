package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Renders one stream's video view full size. With [zoomable] the view can be pinched between 1x
 * and 4x. A stream with uid 0, or inspection mode, draws nothing.
 */
@Composable
fun LivestreamStreamView(
    modifier: Modifier = Modifier,
    stream: Stream,
    zoomable: Boolean = false,
) {
    if (stream.uid == 0 || LocalInspectionMode.current) return
    var scale by remember(stream.uid) { mutableFloatStateOf(1f) }
    val transformState = rememberTransformableState { zoomChange, _, _ ->
        scale = (scale * zoomChange).coerceIn(1f, 4f)
    }
    val zoomModifier = if (zoomable) {
        Modifier
            .transformable(transformState)
            .graphicsLayer(scaleX = scale, scaleY = scale)
    } else {
        Modifier
    }
    // The factory creates the render view once; the update re-applies visibility.
    AndroidView(
        factory = { context -> stream.createView(context) },
        modifier = modifier.fillMaxSize().then(zoomModifier),
        update = { view -> stream.applyVisibility(view) },
    )
}
