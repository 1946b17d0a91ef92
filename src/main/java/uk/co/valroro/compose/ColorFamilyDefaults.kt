/*
 * Composable accessors that resolve the Wall, TopBar and Post colour families against the current
 * composition Context on every read; wall simply returns wallColorFamily.
 */
package uk.co.valroro.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import uk.co.valroro.feature.theme.ColorFamily

object ColorFamilyDefaults {
    val wallColorFamily: ColorFamily
        @Composable get() = ColorFamily.Wall.resolve(LocalContext.current)

    val wall: ColorFamily
        @Composable get() = wallColorFamily

    val topBarColorFamily: ColorFamily
        @Composable get() = ColorFamily.TopBar.resolve(LocalContext.current)

    val postColorFamily: ColorFamily
        @Composable get() = ColorFamily.Post.resolve(LocalContext.current)
}
