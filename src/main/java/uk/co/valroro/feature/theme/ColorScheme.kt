package uk.co.valroro.feature.theme

import java.util.concurrent.ConcurrentHashMap

/**
 * The theme colours set by the configuration, keyed by colour name (see [ThemeColor.actualName])
 * with values as hex strings accepted by [android.graphics.Color.parseColor].
 */
class ColorScheme private constructor() {

    val colors: MutableMap<String, String> = ConcurrentHashMap()

    /** Adds or replaces the given colours; colours not named keep their value. */
    fun putColors(colors: Map<String, String>) {
        this.colors.putAll(colors)
    }

    companion object {
        val instance: ColorScheme = ColorScheme()
    }
}
