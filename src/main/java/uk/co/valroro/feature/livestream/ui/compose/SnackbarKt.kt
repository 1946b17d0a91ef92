/*
 * Renders livestream snackbars in Compose. SnackbarHost passes the wrapper's delegate state to the
 * Material 3 host. The host draws each snackbar it shows through renderSnackbarItem, a
 * swipe-to-dismiss box, and then through renderSnackbarContent. That function picks colors and
 * layout from the SnackbarType carried by Material3SnackbarVisualsImpl, the tag that
 * toMaterial3SnackbarVisuals sets when app visuals are converted, so visuals of any other class
 * fall back to the plain Material snackbar. Colors come from the livestream color scheme
 * composition local.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Surface
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uk.co.valroro.compose.atom.RadiusTokens
import uk.co.valroro.compose.atom.TypeScaleTokens
import uk.co.valroro.compose.molecule.ButtonColors
import uk.co.valroro.compose.molecule.DmText
import uk.co.valroro.compose.molecule.DmTextButton
import uk.co.valroro.feature.livestream.compose.atom.LivestreamColorScheme
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme
import androidx.compose.material3.SnackbarVisuals as Material3SnackbarVisuals

@Composable
private fun renderSnackbarItem(wrapper: SnackbarHostStateWrapper, data: SnackbarData) {
    // A swipe counts once it passes a quarter of the total swipe distance; for example, 400 px of
    // travel needs 100 px of drag.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            when (value) {
                SwipeToDismissBoxValue.StartToEnd,
                SwipeToDismissBoxValue.EndToStart -> {
                    // Dismissal goes through the wrapper rather than the box state alone, and
                    // returning true lets the box accept the swiped-away position.
                    wrapper.dismissCurrentSnackbar()
                    true
                }
                SwipeToDismissBoxValue.Settled -> false
            }
        },
        positionalThreshold = { it * 0.25f },
    )
    // The empty background leaves nothing drawn behind the snackbar while it slides.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {},
    ) {
        renderSnackbarContent(data)
    }
}

@VisibleForTesting
@Composable
internal fun renderSnackbarContent(snackbarData: SnackbarData, modifier: Modifier = Modifier) {
    val colors = LocalLivestreamColorScheme.current
    val visuals = snackbarData.visuals
    val shape = RoundedCornerShape(RadiusTokens.smallRadius)
    // The type check also smart-casts visuals so its type tag can be read; visuals of any other
    // class get the default Material snackbar below.
    if (visuals is Material3SnackbarVisualsImpl) {
        when (visuals.type) {
            // Normal uses the inverse surface colors; Error swaps only the container and content
            // to the error pair, while the action keeps the inverse primary color.
            SnackbarType.Normal ->
                Snackbar(
                    snackbarData = snackbarData,
                    modifier = modifier,
                    shape = shape,
                    containerColor = colors.inverseSurfaceColor,
                    contentColor = colors.inverseOnSurfaceColor,
                    actionColor = colors.inversePrimaryColor,
                    actionContentColor = colors.inversePrimaryColor,
                )
            SnackbarType.Error ->
                Snackbar(
                    snackbarData = snackbarData,
                    modifier = modifier,
                    shape = shape,
                    containerColor = colors.errorColor,
                    contentColor = colors.onErrorColor,
                    actionColor = colors.inversePrimaryColor,
                    actionContentColor = colors.inversePrimaryColor,
                )
            // BoldAction draws its own surface and row instead of the Material Snackbar, sharing
            // the same rounded shape.
            SnackbarType.BoldAction -> renderBoldActionSnackbar(visuals, modifier, shape, colors, snackbarData)
            // Unknown, set for visuals of unmatched classes, gets the default Material colors and
            // shape.
            SnackbarType.Unknown ->
                Snackbar(snackbarData = snackbarData, modifier = modifier)
        }
    } else {
        Snackbar(snackbarData = snackbarData, modifier = modifier)
    }
}

@Composable
private fun renderBoldActionSnackbar(
    visuals: Material3SnackbarVisuals,
    modifier: Modifier,
    shape: RoundedCornerShape,
    colors: LivestreamColorScheme,
    snackbarData: SnackbarData,
) {
    // Copied to a local so the null-or-blank check below smart-casts it to a non-null String for
    // the button text.
    val actionLabel = visuals.actionLabel
    // The surface adds 12 dp of outer padding and a 6 dp shadow around the inverse-surface
    // background.
    Surface(
        modifier = modifier.padding(12.dp),
        shape = shape,
        color = colors.inverseSurfaceColor,
        contentColor = colors.inverseOnSurfaceColor,
        shadowElevation = 6.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With weight 1f on both the message and the button, a present action splits the row
            // width evenly with the text; without one, the text fills the row.
            DmText(
                text = visuals.message,
                modifier = Modifier.weight(
                    weight = 1f,
                    fill = true,
                ),
                color = colors.inverseOnSurfaceColor,
                fontSize = TypeScaleTokens.bodyLargeSize,
                lineHeight = 24.sp,
            )
            // The action button is only shown when there is a non-blank label
            if (!actionLabel.isNullOrBlank()) {
                // performAction ends the Material showSnackbar call with ActionPerformed. The
                // button inverts the snackbar's colors, and its disabled colors are those same
                // colors at 30% alpha.
                DmTextButton(
                    onClick = { snackbarData.performAction() },
                    text = actionLabel,
                    modifier = Modifier.weight(
                        weight = 1f,
                        fill = true,
                    ),
                    fontSize = TypeScaleTokens.bodyLargeSize,
                    colors = ButtonColors(
                        containerColor = colors.inverseOnSurfaceColor,
                        contentColor = colors.inverseSurfaceColor,
                        disabledContainerColor = colors.inverseOnSurfaceColor.copy(alpha = 0.3f),
                        disabledContentColor = colors.inverseSurfaceColor.copy(alpha = 0.3f),
                    ),
                )
            }
        }
    }
}

/**
 * Each snackbar is rendered with the wrapper passed along, so a swipe can call back into it to
 * dismiss the current snackbar.
 */
@Composable
fun SnackbarHost(snackbarHostState: SnackbarHostStateWrapper, modifier: Modifier = Modifier) {
    androidx.compose.material3.SnackbarHost(snackbarHostState.delegate, modifier) { data ->
        renderSnackbarItem(snackbarHostState, data)
    }
}

// Maps the app's snackbar visuals to Material 3 visuals, tagged with the matching SnackbarType
fun SnackbarVisuals.toMaterial3SnackbarVisuals(): Material3SnackbarVisuals =
    when (this) {
        is MessageSnackbar ->
            Material3SnackbarVisualsImpl(message, actionLabel, isDismissable, duration, SnackbarType.Normal)
        is BoldActionSnackbar ->
            Material3SnackbarVisualsImpl(message, actionLabel, isDismissable, duration, SnackbarType.BoldAction)
        is ErrorSnackbar ->
            Material3SnackbarVisualsImpl(message, actionLabel, isDismissable, duration, SnackbarType.Error)
        else ->
            Material3SnackbarVisualsImpl(message, actionLabel, isDismissable, duration, SnackbarType.Unknown)
    }
