/*
 * Builds the app's Material 3 theme from a colour family and recolours the system bars. appTheme
 * opens a ProvideColorFamily scope, takes the explicit family or falls back to LocalColorFamily,
 * then derives colours, shapes and typography by copying the enclosing MaterialTheme values before
 * wrapping the content in a new MaterialTheme. appThemeSurface and AppTheme are thin entry points
 * over appTheme. The two window-bar composables reach the hosting Activity's window through the
 * composition's Context.
 */
package uk.co.valroro.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import uk.co.valroro.compose.runtime.LocalColorFamily
import uk.co.valroro.compose.runtime.ProvideColorFamily
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.resources.R
import uk.co.valroro.lib.view.ContextExt
import uk.co.valroro.lib.view.WindowExt

/**
 * Four faces keyed by weight and style; appTheme assigns this family to all fifteen typography
 * styles.
 */
val fontFamily: FontFamily = FontFamily(
    Font(R.font.font_regular, FontWeight.Normal),
    Font(R.font.font_medium, FontWeight.Medium),
    Font(R.font.font_medium_italic, FontWeight.Medium, FontStyle.Italic),
    Font(R.font.font_bold, FontWeight.Bold),
)

/**
 * Same theming as appTheme, but the content sits in a full-size Surface painted with the scheme
 * background, which appTheme sets to the family's background colour.
 */
@Composable
fun appThemeSurface(family: ColorFamily? = null, content: @Composable () -> Unit) {
    appTheme(family) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
            content = content
        )
    }
}

@Composable
fun appTheme(
    colorFamily: ColorFamily? = null,
    content: @Composable () -> Unit
) {
    ProvideColorFamily {
        // An explicit argument wins; otherwise the family read from the local inside the
        // ProvideColorFamily scope is used.
        val family = colorFamily ?: LocalColorFamily.current

        val baseColorScheme = MaterialTheme.colorScheme
        // Keyed only on the family, so the copied scheme is rebuilt when the family changes;
        // primary takes the tint, onPrimary, primaryContainer and background take the family's
        // background colour, and the text roles take its text colour.
        val colorScheme = remember(family) {
            with(baseColorScheme) {
                copy(
                    primary = Color(family.tintColor()),
                    onPrimary = Color(family.backgroundColor()),
                    primaryContainer = Color(family.backgroundColor()),
                    onPrimaryContainer = Color(family.textColor()),
                    background = Color(family.backgroundColor()),
                    onBackground = Color(family.textColor()),
                )
            }
        }

        val baseShapes = MaterialTheme.shapes
        // Only the extraSmall corner radius is overridden, to 5dp; every other shape keeps the
        // enclosing theme's value.
        val shapes = remember(baseShapes) {
            with(baseShapes) {
                copy(extraSmall = RoundedCornerShape(5.dp))
            }
        }

        val baseTypography = MaterialTheme.typography
        // Each of the fifteen text styles keeps its size and weight from the base typography and
        // only swaps in fontFamily.
        val typography = remember(baseTypography) {
            with(baseTypography) {
                copy(
                    displayLarge = displayLarge.copy(fontFamily = fontFamily),
                    displayMedium = displayMedium.copy(fontFamily = fontFamily),
                    displaySmall = displaySmall.copy(fontFamily = fontFamily),
                    headlineLarge = headlineLarge.copy(fontFamily = fontFamily),
                    headlineMedium = headlineMedium.copy(fontFamily = fontFamily),
                    headlineSmall = headlineSmall.copy(fontFamily = fontFamily),
                    titleLarge = titleLarge.copy(fontFamily = fontFamily),
                    titleMedium = titleMedium.copy(fontFamily = fontFamily),
                    titleSmall = titleSmall.copy(fontFamily = fontFamily),
                    bodyLarge = bodyLarge.copy(fontFamily = fontFamily),
                    bodyMedium = bodyMedium.copy(fontFamily = fontFamily),
                    bodySmall = bodySmall.copy(fontFamily = fontFamily),
                    labelLarge = labelLarge.copy(fontFamily = fontFamily),
                    labelMedium = labelMedium.copy(fontFamily = fontFamily),
                    labelSmall = labelSmall.copy(fontFamily = fontFamily),
                )
            }
        }

        MaterialTheme(
            colorScheme = colorScheme,
            shapes = shapes,
            typography = typography,
            content = content,
        )
    }
}

/**
 * [appTheme] with the provided (post) colour family.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) = appTheme(content = content)

@Composable
fun familyWindowBars(family: ColorFamily = LocalColorFamily.current) {
    val context = LocalContext.current
    // Reruns when the family changes; if no Activity is found from the Context, the safe calls
    // skip the update and both bars keep their current colour.
    LaunchedEffect(family) {
        ContextExt.findActivity(context)?.window?.apply {
            WindowExt.setStatusBarColor(this, family.backgroundColor())
            WindowExt.setNavigationBarColor(this, family.backgroundColor())
        }
    }
}

@Composable
fun colorWindowBars(color: Color) {
    val context = LocalContext.current
    // Keyed on the color, so the bars are recolored when it changes.
    LaunchedEffect(color) {
        // If no Activity is reachable nothing is recoloured. Components are scaled from 0..1 and
        // truncated by toInt, so alpha 1.0 gives 255 and red 0.5 gives 127.
        ContextExt.findActivity(context)?.window?.apply {
            // Convert the Compose color components to an Android ARGB int
            val androidColor = android.graphics.Color.argb(
                (color.alpha * 255).toInt(),
                (color.red * 255).toInt(),
                (color.green * 255).toInt(),
                (color.blue * 255).toInt(),
            )
            WindowExt.setStatusBarColor(this, androidColor)
            WindowExt.setNavigationBarColor(this, androidColor)
        }
    }
}
