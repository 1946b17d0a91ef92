/*
 * Draws the banner that audience members see while a livestream is on stand-by. StreamBanner
 * chooses a title from the StreamInfo variant and passes it to ImageBanner, which places a 56dp
 * rounded thumbnail beside a bold one-line title and any extra column content. That extra content
 * is a BannerLabel badge and, for groups only, the group name. All text and border colours come
 * from LocalLivestreamColorScheme.current, so the banner follows whatever livestream scheme is in
 * scope.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uk.co.valroro.compose.atom.RadiusTokens
import uk.co.valroro.compose.atom.TypeScaleTokens
import uk.co.valroro.compose.molecule.CoilImage
import uk.co.valroro.compose.molecule.ImageOptions
import uk.co.valroro.compose.molecule.Text
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme
import uk.co.valroro.lib.resources.R

/**
 * Lays out a thumbnail on the left and a centred column on the right; callers add rows below the
 * title through content, which defaults to nothing.
 */
@Composable
private fun ImageBanner(
    modifier: Modifier,
    label: String,
    image: Image?,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    val scheme = LocalLivestreamColorScheme.current

    Banner(modifier = modifier) {
        val density = LocalDensity.current
        // The request lambda is remembered with density and image as keys, so a new lambda is
        // built only when one of them changes.
        CoilImage(
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(RadiusTokens.smallRadius)),
            fallback = painterResource(R.drawable.livestream_image_placeholder),
            requestData = remember(density, image) {
                {
                    // The size in float pixels asks versionFor for a square version matching the
                    // drawn box; at a density of 2.0 this gives 112f for both sides.
                    val size = with(density) { 56.dp.toPx() }
                    // A null image gives a null url, not an exception.
                    image?.versionFor(size, size)?.url
                }
            },
            imageOptions = ImageOptions(
                requestSize = IntSize(
                    with(density) { 56.dp.roundToPx() },
                    with(density) { 56.dp.roundToPx() },
                ),
            ),
        )
        // The start padding keeps an 8dp gap between the thumbnail and the text column.
        Column(
            modifier = Modifier.padding(start = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title is limited to one line, so a long event name cannot push the badge row
            // down.
            Text(
                text = label,
                color = scheme.onPrimaryColor,
                fontSize = TypeScaleTokens.bodyLargeSize,
                fontWeight = FontWeight.Bold,
                lineHeight = 24.sp,
                maxLines = 1,
            )
            // Runs in this ColumnScope, so caller content is stacked under the title and centred
            // with it.
            content()
        }
    }
}

/**
 * Shows the banner only before the stream can be watched; every other state draws nothing.
 */
@Composable
fun StreamBanner(
    modifier: Modifier = Modifier,
    streamInfo: StreamInfo,
    audienceState: AudienceState,
) {
    // BehindPaywall, Live and Ended map to Unit, so the banner disappears as soon as the state
    // leaves StandBy.
    when (audienceState) {
        is AudienceState.StandBy -> {
            // An Event puts its name into the title string, while a Group uses a fixed title and
            // shows its name in the badge row instead.
            val bannerLabel = when (streamInfo) {
                is StreamInfo.Event ->
                    stringResource(R.string.livestream_event_standby_title, streamInfo.name)

                is StreamInfo.Group -> stringResource(id = R.string.livestream_group_standby_title)
            }

            ImageBanner(
                modifier = modifier,
                label = bannerLabel,
                image = streamInfo.image,
                content = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        BannerLabel(
                            modifier = Modifier.padding(end = 8.dp),
                            label = stringResource(id = R.string.livestream_badge_label),
                        )
                        // The smart cast confines the name text to groups, because events already
                        // carry their name in the title.
                        if (streamInfo is StreamInfo.Group) {
                            Text(
                                text = streamInfo.name,
                                color = LocalLivestreamColorScheme.current.onPrimaryColor,
                                fontSize = TypeScaleTokens.titleSmallSize,
                                maxLines = 1,
                            )
                        }
                    }
                },
            )
        }

        is AudienceState.BehindPaywall,
        is AudienceState.Live,
        is AudienceState.Ended,
            -> Unit
    }
}

/**
 * Draws a pill-shaped badge: a bordered row holding a small dot and bold label text.
 */
@Composable
private fun BannerLabel(
    modifier: Modifier = Modifier,
    label: String,
) {
    val scheme = LocalLivestreamColorScheme.current
    Row(
        modifier = modifier
            .border(
                width = 1.dp,
                color = scheme.onSecondaryColor,
                shape = RoundedCornerShape(RadiusTokens.smallRadius),
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The dot's colour is a fixed literal, not a scheme value, so it stays the same under
        // every livestream scheme.
        Box(
            modifier = Modifier
                .padding(start = 8.dp, end = 4.dp)
                .size(8.dp)
                .background(
                    color = Color(0xFFFF5252),
                    shape = CircleShape,
                ),
        )
        // The 8dp end padding mirrors the dot's 8dp start padding, so the label sits evenly inside
        // the border.
        Text(
            modifier = Modifier
                .padding(end = 8.dp),
            text = label,
            color = scheme.onPrimaryColor,
            fontSize = TypeScaleTokens.labelLargeSize,
            fontWeight = FontWeight.Bold,
        )
    }
}
