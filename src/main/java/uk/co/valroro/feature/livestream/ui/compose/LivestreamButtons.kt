/*
 * Draws the circular livestream control buttons in Compose. Each button's circle comes from the
 * private HighlightButton, which clips to a circle, fills it and draws a border, with colours
 * chosen by a selected flag. The icon variants all delegate to IconButtonCore and differ only in
 * painters, colour sets and content description. A Component's isFlagged decides whether the
 * button takes clicks and is drawn fully opaque. Its isFlaggedState decides the selected look, and
 * a click passes the inverted value to onToggle. CloseButton builds its own translucent circle,
 * and all colours come from LocalLivestreamColorScheme.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uk.co.valroro.compose.atom.TypeScaleTokens
import uk.co.valroro.compose.molecule.Text
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme
import uk.co.valroro.lib.resources.R as ResourceIds

/**
 * Draws a 44dp circle with an icon above the text label, plus a 20dp badge at the top end when
 * tokenText is non-blank and the component is flagged. The circle looks selected when either
 * isFlaggedState is true or a token text exists.
 */
@Composable
fun LivestreamButton(
    modifier: Modifier = Modifier,
    component: Component,
    text: String,
    onToggle: ((Boolean) -> Unit)? = null,
) {
    val colors = LocalLivestreamColorScheme.current
    val tokenText = component.tokenText

    // The badge pulses while a token text is shown on an enabled component
    val scale = if (!tokenText.isNullOrBlank() && component.isFlagged) {
        // The transition is created only inside this branch, so when the condition turns false its
        // state is dropped, and the pulse restarts from 1f when the condition returns.
        val infiniteTransition = rememberInfiniteTransition(label = "pulse")
        // Scales from 1 down to 0.8 over 900ms and back over another 900ms, so one full pulse
        // takes 1.8s.
        infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 0.8f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 900, easing = FastOutLinearInEasing),
                repeatMode = RepeatMode.Reverse,
            ),
            label = tokenText,
        ).value
    } else {
        1f
    }
    // A component that is not flagged stays visible but is drawn at half opacity.
    val alpha = if (component.isFlagged) 1f else 0.5f
    // For example, with isFlaggedState false and tokenText "5", hasCredit is true and the button
    // still uses the selected colours.
    val hasCredit = component.isFlaggedState || !tokenText.isNullOrBlank()
    // The callback receives the negation of the current state; nothing here changes the component,
    // so the look only changes when the caller supplies an updated component. Without a callback
    // or while unflagged, no clickable is attached at all, so there is no press feedback.
    val clickModifier = if (component.isFlagged && onToggle != null) {
        Modifier.clickable { onToggle.invoke(!component.isFlaggedState) }
    } else {
        Modifier
    }

    Box(modifier = modifier) {
        // The alpha is applied here to the whole circle and again on the Column below, so when
        // unflagged the icon and text end up at 0.5 × 0.5 = 0.25 opacity while the circle sits at
        // 0.5.
        HighlightButton(
            modifier = Modifier
                .size(44.dp)
                .then(clickModifier)
                .alpha(alpha),
            selected = hasCredit,
        ) {
            // The content colour swaps between primaryColor and onPrimaryColor, following the same
            // hasCredit flag as the circle's selected state.
            val contentColor = if (hasCredit) colors.primaryColor else colors.onPrimaryColor
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .alpha(alpha),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Image(
                    painter = painterResource(ResourceIds.drawable.ic_livestream_button),
                    contentDescription = stringResource(ResourceIds.string.livestream_button_description),
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(contentColor),
                )
                Text(
                    text = text,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = contentColor,
                    fontSize = TypeScaleTokens.displaySize,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 15.6.sp,
                )
            }
        }

        // Uses the same condition as the pulse, so the scale is only animated while the badge
        // exists. Declared after the main circle, the badge draws on top of it. graphicsLayer
        // scales around the centre at draw time, so the badge shrinks in place without moving the
        // layout.
        if (!tokenText.isNullOrBlank() && component.isFlagged) {
            HighlightButton(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(20.dp)
                    .graphicsLayer(
                        scaleX = scale,
                        scaleY = scale,
                        transformOrigin = TransformOrigin.Center,
                    ),
                selected = false,
            ) {
                Image(
                    modifier = Modifier
                        .padding(2.dp)
                        .fillMaxSize(),
                    painter = painterResource(ResourceIds.drawable.ic_token_badge),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(colors.onPrimaryColor),
                )
            }
        }
    }
}

/**
 * icon is shown while isFlaggedState is true and highlightedIcon otherwise, so
 * ic_highlight_selected appears in the flagged state and ic_highlight_unselected in the other.
 */
@Composable
fun HighlightedIconButton(
    modifier: Modifier = Modifier,
    component: Component,
    onToggle: ((Boolean) -> Unit)? = null,
) {
    IconButtonCore(
        modifier = modifier,
        component = component,
        icon = painterResource(ResourceIds.drawable.ic_highlight_selected),
        highlightedIcon = painterResource(ResourceIds.drawable.ic_highlight_unselected),
        contentDescription = stringResource(ResourceIds.string.highlighted_button_description),
        colors = HighlightButtonColors.highlightedColors(),
        iconTintColors = HighlightImageTintColors.uncheckedColors(),
        onToggle = onToggle,
    )
}

/**
 * Passes no highlightedIcon, so the same badge icon is used in both states; only the default
 * colour and tint sets change with isFlaggedState.
 */
@Composable
fun TokenIconButton(
    modifier: Modifier = Modifier,
    component: Component,
    onToggle: ((Boolean) -> Unit)? = null,
) {
    IconButtonCore(
        modifier = modifier,
        component = component,
        icon = painterResource(ResourceIds.drawable.ic_token_badge),
        contentDescription = stringResource(ResourceIds.string.token_button_description),
        onToggle = onToggle,
    )
}

/**
 * Follows the same pattern as HighlightedIconButton: ic_switch_selected while isFlaggedState is
 * true and ic_switch_unselected otherwise.
 */
@Composable
fun SwitchIconButton(
    modifier: Modifier = Modifier,
    component: Component,
    onToggle: ((Boolean) -> Unit)? = null,
) {
    IconButtonCore(
        modifier = modifier,
        component = component,
        icon = painterResource(ResourceIds.drawable.ic_switch_selected),
        highlightedIcon = painterResource(ResourceIds.drawable.ic_switch_unselected),
        colors = HighlightButtonColors.highlightedColors(),
        iconTintColors = HighlightImageTintColors.uncheckedColors(),
        contentDescription = stringResource(ResourceIds.string.switch_button_description),
        onToggle = onToggle,
    )
}

/**
 * The checked and unchecked background, border and tint colours are identical, so the state does
 * not change the look; only the half opacity of an unflagged component shows.
 */
@Composable
fun TintedIconButton(
    modifier: Modifier = Modifier,
    component: Component,
    onToggle: ((Boolean) -> Unit)? = null,
) {
    val colors = LocalLivestreamColorScheme.current
    IconButtonCore(
        modifier = modifier,
        component = component,
        icon = painterResource(ResourceIds.drawable.ic_tinted_button),
        colors = HighlightButtonColors(
            backgroundChecked = colors.primaryColor,
            backgroundUnchecked = colors.primaryColor,
            borderChecked = colors.onPrimaryColor,
            borderUnchecked = colors.onPrimaryColor,
        ),
        iconTintColors = HighlightImageTintColors(
            checked = colors.onPrimaryColor,
            unchecked = colors.onPrimaryColor,
        ),
        contentDescription = stringResource(ResourceIds.string.tinted_button_description),
        onToggle = onToggle,
    )
}

/**
 * Relies on all IconButtonCore defaults: one icon for both states, plus the default colour and
 * tint sets.
 */
@Composable
fun SimpleIconButton(
    modifier: Modifier = Modifier,
    component: Component,
    onToggle: ((Boolean) -> Unit)? = null,
) {
    IconButtonCore(
        modifier = modifier,
        component = component,
        icon = painterResource(ResourceIds.drawable.ic_simple_button),
        contentDescription = stringResource(ResourceIds.string.simple_button_description),
        onToggle = onToggle,
    )
}

/**
 * Unlike the other buttons it has no Component, so it always takes clicks; the default onClose
 * does nothing.
 */
@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
) {
    val colors = LocalLivestreamColorScheme.current
    // The background is painted at 50% alpha of primaryColor, and the following clip keeps the
    // click ripple inside the 48dp circle.
    Box(
        modifier = modifier
            .size(48.dp)
            .background(color = colors.primaryColor.copy(alpha = 0.5f), shape = CircleShape)
            .clip(CircleShape)
            .clickable { onClose() },
    ) {
        // The padding comes after fillMaxSize, so the icon is inset 8dp on each side and drawn in
        // a 32dp area.
        Image(
            painter = painterResource(ResourceIds.drawable.ic_close),
            contentDescription = stringResource(ResourceIds.string.close_button_description),
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
            colorFilter = ColorFilter.tint(colors.onPrimaryColor),
        )
    }
}

/**
 * Clips first so the background, the 1dp border and the content all stay inside the circle. The
 * selected flag picks both colours from colors and is also passed to content.
 */
@Composable
private fun HighlightButton(
    modifier: Modifier = Modifier,
    selected: Boolean,
    colors: HighlightButtonColors = HighlightButtonColors.defaultColors(),
    content: @Composable BoxScope.(Boolean) -> Unit = {},
) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(shape = CircleShape, color = colors.backgroundColor(selected))
            .border(width = 1.dp, color = colors.borderColor(selected), shape = CircleShape),
    ) {
        content(selected)
    }
}

/**
 * Appends size 44dp, a circle clip, the optional click and the opacity to the caller's modifier;
 * isFlaggedState drives the selected colours, the painter and the tint together.
 */
@Composable
private fun IconButtonCore(
    modifier: Modifier = Modifier,
    component: Component,
    icon: Painter,
    highlightedIcon: Painter = icon,
    colors: HighlightButtonColors = HighlightButtonColors.defaultColors(),
    iconTintColors: HighlightImageTintColors = HighlightImageTintColors.defaultColors(),
    contentDescription: String,
    onToggle: ((Boolean) -> Unit)? = null,
) {
    val alpha = if (component.isFlagged) 1f else 0.5f
    // As in LivestreamButton, clicks exist only for a flagged component with a callback, and they
    // send the inverted isFlaggedState.
    val clickModifier = if (component.isFlagged && onToggle != null) {
        Modifier.clickable { onToggle(!component.isFlaggedState) }
    } else {
        Modifier
    }
    HighlightButton(
        modifier = modifier
            .size(44.dp)
            .clip(CircleShape)
            .then(clickModifier)
            .alpha(alpha),
        selected = component.isFlaggedState,
        colors = colors,
    ) {
        // highlightedIcon defaults to icon, so callers that pass only one painter get the same
        // image in both states.
        val painter = if (component.isFlaggedState) {
            icon
        } else {
            highlightedIcon
        }
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.Center),
            colorFilter = ColorFilter.tint(
                if (component.isFlaggedState) {
                    iconTintColors.checked
                } else {
                    iconTintColors.unchecked
                },
            ),
        )
    }
}
