/*
 * Holds the eleven colors the livestream composables draw with, as an immutable value whose
 * constructor is internal, so only code in this module can create a scheme. @Immutable lets
 * Compose treat it as stable when deciding whether to skip recomposition.
 */
package uk.co.valroro.feature.livestream.compose.atom

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Set of colors used by the livestream composables.
 */
@Immutable
data class LivestreamColorScheme internal constructor(
    val primary: Color,
    val onPrimary: Color,
    val secondary: Color,
    val onSecondary: Color,
    val error: Color,
    val onError: Color,
    val errorContainer: Color,
    val onErrorContainer: Color,
    val inverseSurface: Color,
    val inverseOnSurface: Color,
    val inversePrimary: Color
) {
    /**
     * These getters are read-only aliases returning the same value as the matching constructor
     * property; errorContainer and onErrorContainer have no alias, so read those through the
     * properties themselves.
     */
    val primaryColor: Color get() = primary
    val onPrimaryColor: Color get() = onPrimary
    val secondaryColor: Color get() = secondary
    val onSecondaryColor: Color get() = onSecondary
    val errorColor: Color get() = error
    val onErrorColor: Color get() = onError
    val inverseSurfaceColor: Color get() = inverseSurface
    val inverseOnSurfaceColor: Color get() = inverseOnSurface
    val inversePrimaryColor: Color get() = inversePrimary
}
