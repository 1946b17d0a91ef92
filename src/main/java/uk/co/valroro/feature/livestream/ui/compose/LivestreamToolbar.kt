/*
 * Draws the livestream top bar in one of two layouts. With a state, it shows the member's avatar,
 * the title, an optional coloured status dot with its label, and a close button. Without a state,
 * it shows only the close button, pushed to the end of the row. The indicator is read only inside
 * the state branch, so an indicator passed with a null state draws nothing. Text colours come from
 * the livestream colour scheme supplied through a composition local.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import uk.co.valroro.compose.atom.TypeScaleTokens
import uk.co.valroro.compose.molecule.Text
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme

/**
 * onClose goes unchanged to the close button in both layouts, and the caller's modifier is applied
 * only to the outer Row.
 */
@Composable
public fun LivestreamToolbar(
    modifier: Modifier = Modifier,
    indicator: LivestreamIndicator? = null,
    state: LivestreamToolbarState? = null,
    onClose: () -> Unit,
) {
    // Read from the composition local so both the title and the indicator label use the scheme's
    // onPrimaryColor.
    val scheme = LocalLivestreamColorScheme.current
    if (state != null) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The member avatar's verified flag is what gets passed as isOnline.
            Avatar(
                modifier = Modifier.wrapContentSize().padding(end = 8.dp),
                size = 48.dp,
                isOnline = state.userAvatar.verified,
                image = state.userAvatar.image,
            )
            // weight(2f) is the only weight in this Row, so the column takes all the width left
            // after the avatar and the close button.
            Column(
                modifier = Modifier.padding(end = 8.dp).align(Alignment.CenterVertically).weight(2f),
            ) {
                Text(
                    text = state.title,
                    fontSize = TypeScaleTokens.titleMediumSize,
                    fontWeight = FontWeight.SemiBold,
                    color = scheme.onPrimaryColor,
                )
                // With no indicator, only the title line is drawn, and the column stays vertically
                // centred on its own.
                if (indicator != null) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // An 8 dp circle filled with the indicator's colour, centred against its
                        // label.
                        Box(
                            modifier = Modifier.size(8.dp)
                                .background(color = indicator.color, shape = CircleShape)
                                .align(Alignment.CenterVertically),
                        )
                        // label is a string resource id, resolved here at composition time.
                        Text(
                            text = stringResource(indicator.label),
                            fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(start = 4.dp),
                            fontSize = TypeScaleTokens.titleSmallSize,
                            color = scheme.onPrimaryColor,
                        )
                    }
                }
            }
            // Stays at the row's end because the weighted column before it takes up the spare
            // width.
            CloseButton(
                onClose = onClose,
            )
        }
    } else {
        // Arrangement.End keeps the lone close button at the same edge it occupies in the full
        // layout.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CloseButton(
                onClose = onClose,
            )
        }
    }
}
