/*
 * Shows a modal subscription prompt for a plan, with a confirm text button and a dismiss outlined
 * button that only forward to the caller's callbacks. The title row pairs a small tinted icon with
 * the plan's name in bold, and the body shows a fixed message string.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import uk.co.valroro.compose.atom.TypeScaleTokens
import uk.co.valroro.compose.molecule.AlertDialog
import uk.co.valroro.compose.molecule.Image
import uk.co.valroro.compose.molecule.ImageOptions
import uk.co.valroro.compose.molecule.OutlinedButton
import uk.co.valroro.compose.molecule.Text
import uk.co.valroro.compose.molecule.TextButton
import uk.co.valroro.compose.runtime.LocalColorFamily
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan
import uk.co.valroro.lib.resources.R

@Composable
fun PaywallDialog(
    subscriptionPlan: SubscriptionPlan,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // onDismissRequest does nothing, and the properties turn off back-press and outside-tap
    // dismissal, so the two buttons are the only way out and the caller must hide the dialog in
    // both callbacks.
    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            TextButton(
                onClick = { onConfirm() },
                text = stringResource(R.string.paywall_dialog_confirm)
            )
        },
        dismissButton = {
            OutlinedButton(
                onClick = { onDismiss() },
                text = stringResource(R.string.paywall_dialog_dismiss)
            )
        },
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {

                val color = LocalColorFamily.current

                val imageUrl = subscriptionPlan.imageUrl

                // Because size comes before padding, the 8 dp end padding sits inside the 20 dp
                // box, so the image itself is drawn about 12 dp wide and keeps its gap from the
                // text.
                val iconModifier = Modifier
                    .size(20.dp)
                    .padding(end = 8.dp)

                // SrcIn keeps each icon's alpha shape but paints it entirely in the theme text
                // color, so the bundled drawable and a remote image both render as single-color
                // glyphs.
                val colorFilter = ColorFilter.tint(Color(color.textColor), BlendMode.SrcIn)

                when {
                    // isNullOrBlank catches null, empty and whitespace-only URLs alike, falling
                    // back to the bundled drawable instead of handing such a value to the remote
                    // image loader.
                    imageUrl.isNullOrBlank() -> Image(
                        painter = painterResource(R.drawable.ic_subscription_plan),
                        contentDescription = null,
                        modifier = iconModifier,
                        colorFilter = colorFilter,
                    )

                    else -> Image(
                        imageModel = { imageUrl },
                        modifier = iconModifier,
                        options = ImageOptions(colorFilter = colorFilter),
                    )
                }

                // A null plan name becomes empty text, so the title then shows only the icon.
                Text(
                    text = subscriptionPlan.name ?: "",
                    fontSize = TypeScaleTokens.titleMediumSize,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 27.sp
                )
            }
        },
        text = { Text(text = stringResource(R.string.paywall_dialog_message)) },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    )
}
