package uk.co.valroro.helpers

import java.util.Locale

/**
 * Shortens counts for labels: below 1000 the number is shown as it is, above it with one decimal
 * and a K, M or B suffix, e.g. 999 -> "999", 1250 -> "1.2K", 3000000 -> "3M".
 */
object LargeNumbersFormatter {

    private val suffixes = listOf(1_000_000_000L to "B", 1_000_000L to "M", 1_000L to "K")

    @JvmStatic
    fun format(number: Int): String = format(number.toLong())

    @JvmStatic
    fun format(number: Long): String {
        val sign = if (number < 0) "-" else ""
        val value = kotlin.math.abs(number)
        val (divisor, suffix) = suffixes.firstOrNull { value >= it.first } ?: return number.toString()
        // One decimal, rounded down so 999999 never shows as "1000K"; a trailing ".0" is dropped.
        val tenths = value * 10 / divisor
        val text = if (tenths % 10 == 0L) {
            (tenths / 10).toString()
        } else {
            String.format(Locale.US, "%d.%d", tenths / 10, tenths % 10)
        }
        return "$sign$text$suffix"
    }
}
