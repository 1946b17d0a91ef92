/*
 * Builds Material 3 TextFieldColors for livestream text fields from two caller colors and the
 * current livestream scheme. Normal states derive every color from contentColor and containerColor
 * by setting alpha, while error states take their colors from the scheme. The default variant
 * simply feeds the scheme's secondary pair into the same builder.
 */
package uk.co.valroro.feature.livestream.compose.molecule

import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme

/**
 * Stateless holder; both functions are composable because they read LocalLivestreamColorScheme.
 */
object LivestreamTextFieldColorsDefaults {

    /**
     * Colors for [livestreamTextField]s built from the livestream color scheme.
     *
     * @param contentColor color of the text, cursor, icons and labels.
     * @param containerColor background color of the field.
     */
    @Composable
    fun textFieldColors(contentColor: Color, containerColor: Color): TextFieldColors {
        // Resolved from the nearest provider, or the fallback scheme when none is present, so
        // error colors follow whatever scheme surrounds the field.
        val colorScheme = LocalLivestreamColorScheme.current

        // Alpha ladder for content: focused text is fully opaque, while labels, placeholders,
        // supporting text, prefixes, suffixes and icons are 0.9 focused; every element is 0.7
        // unfocused and 0.5 disabled. The container is 1.0, 0.6 and 0.4. copy(alpha) replaces
        // alpha rather than multiplying it, so a container with alpha 0.1 becomes more opaque, at
        // 0.6, when unfocused. Every indicator color is transparent, so no underline appears in
        // any state. In error, labels and icons use error, while text, cursor, placeholder,
        // supporting text, prefix and suffix use onError.
        return TextFieldColors(
            //---- Text ----
            focusedTextColor = contentColor,
            unfocusedTextColor = contentColor.copy(alpha = 0.7f),
            disabledTextColor = contentColor.copy(alpha = 0.5f),
            errorTextColor = colorScheme.onError,

            //---- Container ----
            focusedContainerColor = containerColor,
            unfocusedContainerColor = containerColor.copy(alpha = 0.6f),
            disabledContainerColor = containerColor.copy(alpha = 0.4f),
            errorContainerColor = colorScheme.onErrorContainer,

            //---- Cursor ----
            cursorColor = contentColor,
            errorCursorColor = colorScheme.onError,

            //---- Selection ----
            textSelectionColors = TextSelectionColors(
                handleColor = contentColor,
                backgroundColor = contentColor.copy(alpha = 0.3f)
            ),

            //---- Indicator line ----
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,

            //---- Label ----
            focusedLabelColor = contentColor.copy(alpha = 0.9f),
            unfocusedLabelColor = contentColor.copy(alpha = 0.7f),
            disabledLabelColor = contentColor.copy(alpha = 0.5f),
            errorLabelColor = colorScheme.error,

            //---- Placeholder ----
            focusedPlaceholderColor = contentColor.copy(alpha = 0.9f),
            unfocusedPlaceholderColor = contentColor.copy(alpha = 0.7f),
            disabledPlaceholderColor = contentColor.copy(alpha = 0.5f),
            errorPlaceholderColor = colorScheme.onError,

            //---- Supporting text ----
            focusedSupportingTextColor = contentColor.copy(alpha = 0.9f),
            unfocusedSupportingTextColor = contentColor.copy(alpha = 0.7f),
            disabledSupportingTextColor = contentColor.copy(alpha = 0.5f),
            errorSupportingTextColor = colorScheme.onError,

            //---- Prefix ----
            focusedPrefixColor = contentColor.copy(alpha = 0.9f),
            unfocusedPrefixColor = contentColor.copy(alpha = 0.7f),
            disabledPrefixColor = contentColor.copy(alpha = 0.5f),
            errorPrefixColor = colorScheme.onError,

            //---- Suffix ----
            focusedSuffixColor = contentColor.copy(alpha = 0.9f),
            unfocusedSuffixColor = contentColor.copy(alpha = 0.7f),
            disabledSuffixColor = contentColor.copy(alpha = 0.5f),
            errorSuffixColor = colorScheme.onError,

            //---- Leading icon ----
            focusedLeadingIconColor = contentColor.copy(alpha = 0.9f),
            unfocusedLeadingIconColor = contentColor.copy(alpha = 0.7f),
            disabledLeadingIconColor = contentColor.copy(alpha = 0.5f),
            errorLeadingIconColor = colorScheme.error,

            //---- Trailing icon ----
            focusedTrailingIconColor = contentColor.copy(alpha = 0.9f),
            unfocusedTrailingIconColor = contentColor.copy(alpha = 0.7f),
            disabledTrailingIconColor = contentColor.copy(alpha = 0.5f),
            errorTrailingIconColor = colorScheme.error
        )
    }

    /**
     * Default pairing: the scheme's onSecondary as content over its secondary as the container.
     */
    @Composable
    fun defaultTextFieldColors(): TextFieldColors {
        val colorScheme = LocalLivestreamColorScheme.current
        // textFieldColors reads the same composition local again, so both reads see one scheme.
        return textFieldColors(
            contentColor = colorScheme.onSecondary,
            containerColor = colorScheme.secondary
        )
    }
}
