/*
 * Wraps a Material 3 TextField with the livestream text style and rounded corners, leaving text
 * state, colors and focus control to the caller. The caller owns the value and must update it from
 * onValueChange, and colors have no default, so they must come from somewhere such as
 * LivestreamTextFieldColorsDefaults.
 */
package uk.co.valroro.feature.livestream.compose.molecule

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import uk.co.valroro.compose.atom.TypeScaleTokens

@Composable
fun livestreamTextField(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit,
    colors: TextFieldColors,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    focusRequester: FocusRequester = FocusRequester(),
) {
    // The field is controlled: it always shows text, so if onValueChange does not feed the new
    // string back into text, typing has no visible effect.
    TextField(
        value = text,
        onValueChange = onValueChange,
        enabled = enabled,
        modifier = modifier
            .focusRequester(focusRequester),
        textStyle = LocalTextStyle.current.copy(
            fontSize = TypeScaleTokens.titleMediumSize,
            fontWeight = FontWeight.Normal,
            lineHeight = 27.sp
        ),
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        shape = RoundedCornerShape(8),
        colors = colors
    )
}
