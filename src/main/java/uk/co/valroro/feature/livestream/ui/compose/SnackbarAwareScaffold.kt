/*
 * Overlays a snackbar host on screen content and moves it so that its bottom edge sits at the top
 * of a footer. The footer is wrapped in a Box that records its window position, and content
 * receives that wrapped footer to place where it wants. The recorded position then sets the
 * vertical translation of the full-size host overlay.
 */
package uk.co.valroro.feature.livestream.ui.compose

import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration

@Composable
internal fun SnackbarAwareScaffold(
    snackbarHostState: SnackbarHostStateWrapper,
    footer: @Composable () -> Unit,
    content: @Composable (footer: @Composable () -> Unit) -> Unit
) {
    val isPortrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT

    // Stays null until the wrapped footer is first laid out, so offsetY falls back to 0f before
    // then.
    var footerYOffset by remember { mutableStateOf<Offset?>(null) }

    val wrappedFooter: @Composable () -> Unit = {
        Box(
            Modifier.onGloballyPositioned {
                footerYOffset = it.localToWindow(Offset.Zero)
            }
        ) {
            footer()
        }
    }

    content(wrappedFooter)

    val offsetY = footerYOffset?.y ?: 0f

    // Holds the overlay Box's own measured height; with the footer top at 1800 and an overlay
    // height of 2000, the overlay moves up by 200.
    var footerHeight by remember { mutableIntStateOf(0) }

    // Moves the snackbar container up so that its bottom edge lines up with the top of the footer
    Box(
        Modifier.fillMaxSize()
            .onGloballyPositioned { layoutCoordinates ->
                footerHeight = layoutCoordinates.size.height
            }
            .graphicsLayer(translationY = offsetY - footerHeight)
    ) {
        SnackbarHost(
            snackbarHostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(if (isPortrait) 1f else 0.60f)
        )
    }
}
