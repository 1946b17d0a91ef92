/*
 * Draws a continuously spinning circular progress indicator. It takes no progress value, and its
 * stroke width and end cap come from Material3's defaults.
 */
package uk.co.valroro.compose.molecule

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Indeterminate circular progress indicator; unspecified colors fall back to the
 * theme's indicator color and a transparent track.
 */
@Composable
fun ProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    trackColor: Color = Color.Unspecified
) {
    // Color.Unspecified works as a "not given" marker. For example, passing Color.Red keeps red,
    // while the default track is transparent rather than Material's own track color.
    CircularProgressIndicator(
        modifier = modifier,
        color = if (color != Color.Unspecified) color else ProgressIndicatorDefaults.circularColor,
        strokeWidth = ProgressIndicatorDefaults.CircularStrokeWidth,
        trackColor = if (trackColor != Color.Unspecified) trackColor else Color.Transparent,
        strokeCap = ProgressIndicatorDefaults.CircularIndeterminateStrokeCap
    )
}
