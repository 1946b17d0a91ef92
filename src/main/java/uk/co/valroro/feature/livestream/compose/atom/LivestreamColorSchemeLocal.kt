/*
 * Provides the livestream color scheme through a static composition local with a fixed fallback
 * palette; Java callers reach these top-level declarations through the class
 * LivestreamColorSchemeKt.
 */
@file:JvmName("LivestreamColorSchemeKt")

package uk.co.valroro.feature.livestream.compose.atom

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Local composition provider for [LivestreamColorScheme].
 */
val LocalLivestreamColorScheme =
    staticCompositionLocalOf<LivestreamColorScheme> { defaultColorScheme() }

/**
 * Scheme used when no [LivestreamColorScheme] is provided.
 */
private fun defaultColorScheme(): LivestreamColorScheme {
    // Used only when no provider above the reading composable supplies a scheme. Because the local
    // is static, providing a different scheme recomposes the whole provided subtree rather than
    // just its readers.
    return LivestreamColorScheme(
        primary = Color(0xFF262626),
        onPrimary = Color.White,
        secondary = Color(0x1AFFFFFF),
        onSecondary = Color.White,
        error = Color(0xFFE23844),
        onError = Color.White,
        errorContainer = Color(0xFFFFDAD6),
        onErrorContainer = Color(0xFF410002),
        inverseSurface = Color(0xFF00857E),
        inverseOnSurface = Color.White,
        inversePrimary = Color.White
    )
}
