/*
 * Builds the app's buttons along one path: each named variant here forwards to TextButton or to
 * OutlinedButton, OutlinedButton itself forwards to TextButton, TextButton hands a one-line label
 * to contentButton, and contentButton draws a Material 3 Button. Colours travel as the package's
 * own ButtonColors and become Material colours only at that last step. The variants differ only in
 * their defaults: primary colours with no border, or secondary colours with an outline built from
 * the enabled value the caller passes. textButton and PrimaryButton take no border or font size,
 * so they always get TextButton's defaults for those.
 */
package uk.co.valroro.compose.molecule

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import uk.co.valroro.compose.atom.RadiusTokens
import uk.co.valroro.compose.atom.TypeScaleTokens

/**
 * Button with arbitrary content, in the small corner radius. Default colours are the theme's
 * primary (tint) container.
 */
@Composable
fun contentButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    border: BorderStroke? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // The shape is fixed here, so no variant can change the corner radius.
    // colors.toMaterialButtonColors() converts the app's colours into what Material's Button
    // takes, and the content lambda runs in Material's RowScope.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(RadiusTokens.smallRadius),
        colors = colors.toMaterialButtonColors(),
        border = border,
        content = content,
    )
}

/**
 * Button labelled with [text]; filled with the theme's primary colours unless [colors] says
 * otherwise.
 */
@Composable
fun TextButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    border: BorderStroke? = null,
    fontSize: TextUnit = TypeScaleTokens.labelLargeSize,
) {
    // border is passed on unchanged. Null, which is TextButton's default, gives a filled button
    // with no outline, while OutlinedButton passes its own outline.
    contentButton(
        modifier = modifier,
        onClick = onClick,
        enabled = enabled,
        colors = colors,
        border = border,
    ) {
        // This Text is the package's own, so the label gets the app font. maxLines = 1 keeps the
        // button one line tall, and Text's default ellipsis cuts a longer label.
        Text(text = text, fontSize = fontSize, fontWeight = FontWeight.SemiBold, maxLines = 1)
    }
}

/** Same as [TextButton]. */
@Composable
fun textButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
) = TextButton(onClick = onClick, text = text, modifier = modifier, enabled = enabled, colors = colors)

/** Same as [TextButton]. */
@Composable
fun DmTextButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    fontSize: TextUnit = TypeScaleTokens.labelLargeSize,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
) = TextButton(onClick = onClick, text = text, modifier = modifier, enabled = enabled, colors = colors, fontSize = fontSize)

/** Filled button for the main action. */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
) = TextButton(onClick = onClick, text = text, modifier = modifier, enabled = enabled, colors = colors)

/**
 * Outlined button for the secondary action (cancel, dismiss), with the outline border of
 * [ButtonDefaults] unless [border] is given.
 */
@Composable
fun OutlinedButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.secondaryButtonColors(),
    border: BorderStroke? = ButtonDefaults.outlinedButtonBorder(enabled),
) = TextButton(onClick = onClick, text = text, modifier = modifier, enabled = enabled, colors = colors, border = border)

/** Same as [OutlinedButton]. */
@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.secondaryButtonColors(),
    border: BorderStroke? = ButtonDefaults.outlinedButtonBorder(enabled),
) = OutlinedButton(onClick = onClick, text = text, modifier = modifier, enabled = enabled, colors = colors, border = border)
