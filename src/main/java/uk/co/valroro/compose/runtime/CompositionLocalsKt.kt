/*
 * Exposes a ColorFamily to composables through a composition local that throws when read without a
 * provider; ProvideColorFamily resolves the value from the current Context and provides it to
 * content.
 */
package uk.co.valroro.compose.runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import uk.co.valroro.feature.theme.ColorFamily

val LocalColorFamily: ProvidableCompositionLocal<ColorFamily> =
    compositionLocalOf<ColorFamily> {
        missingColorFamily()
    }

private fun missingColorFamily(): ColorFamily = error("No ColorFamily provided!")

@Composable
fun ProvideColorFamily(content: @Composable () -> Unit) {
    val context = LocalContext.current
    val colorFamily =
        remember(context) {
            ColorFamily.Post.resolve(context)
        }

    CompositionLocalProvider(
        LocalColorFamily provides colorFamily,
    ) {
        content()
    }
}
