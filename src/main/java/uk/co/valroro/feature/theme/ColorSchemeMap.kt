package uk.co.valroro.feature.theme

import android.graphics.Color
import androidx.annotation.ColorInt
import timber.log.Timber

/**
 * Looks colours up by resource entry name in a [ColorScheme]. The scheme is read on every lookup,
 * so colours set after the interceptors were built still apply.
 */
class ColorSchemeMap private constructor(private val scheme: ColorScheme) {

    /** The colour the scheme sets for [name], or null when it sets none or the value is invalid. */
    @ColorInt
    operator fun get(name: String): Int? {
        val value = scheme.colors[name] ?: return null
        return try {
            mapThemeString(value)
        } catch (e: IllegalArgumentException) {
            Timber.w(e, "Invalid theme color %s for %s", value, name)
            null
        }
    }

    companion object {
        fun forScheme(scheme: ColorScheme): ColorSchemeMap = ColorSchemeMap(scheme)
    }
}

/**
 * Parses a configured colour string. Hex digits without the leading '#' are accepted too.
 *
 * @throws IllegalArgumentException when the value is not a colour
 */
@ColorInt
fun mapThemeString(value: String): Int {
    val trimmed = value.trim()
    val isBareHex = trimmed.length in setOf(6, 8) && trimmed.all { it.isDigit() || it.lowercaseChar() in 'a'..'f' }
    return Color.parseColor(if (isBareHex) "#$trimmed" else trimmed)
}
