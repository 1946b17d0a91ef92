package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uk.co.valroro.compose.atom.TypeScaleTokens
import uk.co.valroro.compose.molecule.ButtonColors
import uk.co.valroro.compose.molecule.Text
import uk.co.valroro.compose.molecule.contentButton
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme
import uk.co.valroro.lib.resources.R

/**
 * Banner element that lets the host go live.
 *
 * The banner hides itself once its button is clicked and that state is preserved across
 * re-compositions and configuration changes.
 *
 * @param modifier Modifier to apply to the element.
 * @param subscriberCount The number of subscribers; only shown when greater than zero.
 * @param onClick Action to invoke when the button is clicked.
 */
@Composable
fun GoLiveBanner(
    modifier: Modifier = Modifier,
    subscriberCount: Int = 0,
    onClick: () -> Unit = {},
) {
    val livestreamColorScheme = LocalLivestreamColorScheme.current

    // The explicit key saves this flag in saved instance state, so a dismissed banner stays hidden
    // after recomposition, rotation or process recreation. Nothing here sets it back to true, so
    // once hidden it stays hidden for the life of that saved state.
    var showGoLive by rememberSaveable("showGoLive") { mutableStateOf(true) }
    if (showGoLive) {
        Banner(modifier = modifier) {
            Column(
                modifier = Modifier
                    .weight(2f, true)
                    .fillMaxHeight()
                    .padding(
                        end = 10.dp,
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.go_live_title),
                    color = livestreamColorScheme.onSecondaryColor,
                    fontSize = TypeScaleTokens.titleMediumSize,
                    fontWeight = FontWeight.W700,
                    lineHeight = 24.sp,
                )

                // Zero or negative counts show the title alone, with no subtitle line.
                if (subscriberCount > 0) {
                    Text(
                        text = stringResource(R.string.go_live_subscriber_count, subscriberCount),
                        color = livestreamColorScheme.onSecondaryColor,
                        fontSize = TypeScaleTokens.titleSmallSize,
                        lineHeight = 22.5.sp,
                    )
                }
            }

            // The banner only renders while showGoLive is true, so the toggle always hides it. The
            // flag flips before the caller's onClick runs. The weight split gives the title column
            // two thirds of the row and this button one third.
            NotifyButton(
                modifier = Modifier
                    .weight(1f, true)
                    .fillMaxHeight(),
                onClick = {
                    showGoLive = !showGoLive
                    onClick()
                },
            ) {
                Text(
                    text = stringResource(R.string.go_live_button),
                    color = livestreamColorScheme.onSecondaryColor,
                    fontSize = TypeScaleTokens.bodyLargeSize,
                    fontWeight = FontWeight.W700,
                    lineHeight = 27.sp,
                )
            }
        }
    }
}

/**
 * Button shown on the livestream banners.
 *
 * @param modifier Modifier to apply to the element.
 * @param onClick Action to invoke when the button is clicked.
 * @param content The content of the button.
 */
@Composable
private fun NotifyButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    content: @Composable RowScope.() -> Unit,
) {
    // The last two colours are the first two at half alpha, so every banner button keeps the same
    // red and white in both states.
    contentButton(
        modifier = modifier,
        onClick = onClick,
        colors = ButtonColors(
            Color(0xFFE23844),
            Color.White,
            Color(0xFFE23844).copy(alpha = 0.5f),
            Color.White.copy(alpha = 0.5f),
        ),
        content = content,
    )
}

/**
 * Banner element indicating that the host's subscribers will be notified of their live stream.
 *
 * @param modifier Modifier to apply to the element.
 * @param onClick Action to invoke when the button is clicked.
 */
@Composable
fun NotifyMembersBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val livestreamColorScheme = LocalLivestreamColorScheme.current

    // Unlike GoLiveBanner, this banner keeps no visibility state and stays on screen after a
    // click. Hiding it is up to the caller. The weights are the reverse of GoLiveBanner: the text
    // gets one third of the width and the button two thirds.
    Banner(modifier = modifier) {
        Text(
            text = stringResource(R.string.notify_members_title),
            modifier = Modifier
                .weight(1f, true)
                .padding(end = 10.dp),
            color = livestreamColorScheme.onSecondaryColor,
            fontSize = TypeScaleTokens.titleMediumSize,
            fontWeight = FontWeight.W700,
            lineHeight = 24.sp,
        )

        NotifyButton(
            modifier = Modifier
                .weight(2f, true)
                .fillMaxHeight(),
            onClick = onClick,
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is decorative because the button text beside it carries the meaning, so
                // it gets no content description.
                Image(
                    painter = painterResource(R.drawable.ic_notify),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp),
                )
                Text(
                    text = stringResource(R.string.notify_members_button),
                    color = livestreamColorScheme.onSecondaryColor,
                    fontSize = TypeScaleTokens.bodyLargeSize,
                    fontWeight = FontWeight.W700,
                    lineHeight = 27.sp,
                )
            }
        }
    }
}
