/*
 * Draws the overlay laid over one stream tile. The streamer's name sits at the bottom-left, and a
 * selected remote host also gets a round select button at the bottom-right. Taps on the tile go to
 * onStreamClick and taps on the button go to onStreamSelect, and both fire only for
 * Stream.RemoteHost. Colours come from the LocalLivestreamColorScheme composition local.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import uk.co.valroro.compose.atom.TypeScaleTokens
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme
import uk.co.valroro.lib.resources.R as ResourceIds

@Composable
internal fun StreamOverlay(
    stream: Stream,
    isSelected: Boolean,
    onStreamClick: ((Stream) -> Unit)? = null,
    onStreamSelect: ((Stream) -> Unit)? = null
) {
    Box(
        modifier = Modifier.fillMaxSize()
            .run {
                // The tile is clickable only when a handler exists and the stream is remote;
                // otherwise the modifier is returned unchanged, so there is no click target or
                // ripple.
                if (onStreamClick != null && stream is Stream.RemoteHost) {
                    clickable { onStreamClick(stream) }
                } else {
                    this
                }
            },
        contentAlignment = Alignment.Companion.TopStart
    ) {
        val livestreamColorScheme = LocalLivestreamColorScheme.current

        // SpaceBetween puts the name at the start and the button at the end of the full-width row;
        // with no button the name sits alone at the start.
        Row(
            modifier = Modifier.align(Alignment.Companion.BottomStart).padding(8.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Companion.CenterVertically
        ) {
            Text(
                text = stream.streamerName,
                color = livestreamColorScheme.onPrimaryColor,
                fontSize = TypeScaleTokens.titleMediumSize,
                fontWeight = FontWeight.SemiBold
            )

            // All three must hold: a null handler, a local stream or an unselected remote host
            // shows no button.
            if (onStreamSelect != null && stream is Stream.RemoteHost && isSelected) {
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(
                            color = livestreamColorScheme.primaryColor,
                            shape = RectangleShape
                        )
                        .clickable { onStreamSelect(stream) },
                    contentAlignment = Alignment.Companion.TopStart
                ) {
                    Image(
                        painter = painterResource(ResourceIds.drawable.ic_stream_select),
                        contentDescription = stringResource(ResourceIds.string.stream_select_content_description),
                        modifier = Modifier.padding(10.dp),
                        colorFilter = ColorFilter.tint(
                            color = livestreamColorScheme.onPrimaryColor,
                            blendMode = BlendMode.SrcIn
                        )
                    )
                }
            }
        }
    }
}
