/*
 * Wraps Material 3's Text so that every text shares one font family: each function here ends in
 * M3Text, with fontFamily fixed from the compose package. text and DmText pass their arguments by
 * position up to lineHeight, so textAlign and overflow keep Text's defaults there. DmText also
 * passes maxLines by name.
 */
package uk.co.valroro.compose.molecule

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import uk.co.valroro.compose.fontFamily
import androidx.compose.material3.Text as M3Text

/**
 * Material 3 text in the app's font. An unspecified colour takes the surrounding content colour,
 * which the theme sets from the colour family.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) {
    // fontFamily is not a parameter, so callers cannot change the font. Unspecified colour and
    // sizes pass through as they are, so M3Text falls back to the content colour and style for
    // them.
    M3Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        lineHeight = lineHeight,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = overflow,
    )
}

/** Same as [Text]. */
@Composable
fun text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
) = Text(text, modifier, color, fontSize, fontWeight, lineHeight)

/** Same as [Text]. */
@Composable
fun DmText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
) = Text(text, modifier, color, fontSize, fontWeight, lineHeight, maxLines = maxLines)
