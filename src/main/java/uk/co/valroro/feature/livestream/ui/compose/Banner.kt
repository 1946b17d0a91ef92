/*
 * Banner is a row container with a rounded 1dp onPrimary border and a background of the primary
 * color at 60% opacity. Children sit 16dp inside it, start-aligned and vertically centered.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import uk.co.valroro.compose.atom.RadiusTokens
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme

@Composable
internal fun Banner(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    val livestreamColorScheme = LocalLivestreamColorScheme.current
    // The border and background share one corner shape so their edges match. Padding comes last in
    // the chain, so it insets only the content.
    Row(
        modifier =
            modifier
                .border(
                    1.dp,
                    livestreamColorScheme.onPrimaryColor,
                    RoundedCornerShape(RadiusTokens.mediumRadius),
                )
                .background(
                    livestreamColorScheme.primaryColor.copy(alpha = 0.6f),
                    RoundedCornerShape(RadiusTokens.mediumRadius),
                )
                .padding(16.dp),
        Arrangement.Start,
        Alignment.CenterVertically,
        content,
    )
}
