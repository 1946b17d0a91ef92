/*
 * Draws a rounded, tinted box with the add-comment hint that acts as a single tap target; the
 * caller decides whether it is enabled and what a tap does.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import uk.co.valroro.compose.atom.TypeScaleTokens
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme
import uk.co.valroro.lib.resources.R

/**
 * A field-shaped button with the comment hint; tapping it opens the comment input. When not
 * enabled it is faded and ignores taps.
 */
@Composable
fun AddCommentButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val colors = LocalLivestreamColorScheme.current
    // Order matters: clip comes first so the background and the press ripple stay inside the
    // rounded shape, and padding comes last so a tap anywhere in the padded box reaches onClick.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(24.dp))
            .background(colors.secondaryColor)
            .clickable(enabled = enabled) { onClick() }
            .alpha(if (enabled) 1f else 0.5f)
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // The hint uses onSecondaryColor so it stays readable on the secondary background.
        Text(
            text = stringResource(R.string.livestream_add_comment),
            color = colors.onSecondaryColor,
            fontSize = TypeScaleTokens.titleMediumSize,
        )
    }
}
