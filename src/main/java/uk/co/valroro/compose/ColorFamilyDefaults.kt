package uk.co.valroro.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import uk.co.valroro.feature.theme.ColorFamily

/**
 * Each family is resolved against the current context on every call.
 */
object ColorFamilyDefaults {
    @Composable
    fun wallColorFamily(): ColorFamily = ColorFamily.Wall.resolve(LocalContext.current)

    @Composable
    fun topBarColorFamily(): ColorFamily = ColorFamily.TopBar.resolve(LocalContext.current)

    @Composable
    fun postColorFamily(): ColorFamily = ColorFamily.Post.resolve(LocalContext.current)
}
