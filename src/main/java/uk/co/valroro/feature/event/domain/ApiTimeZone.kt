package uk.co.valroro.feature.event.domain

import org.joda.time.DateTimeZone

/**
 * toDateTimeZone throws IllegalArgumentException when identifier is not a zone id that joda
 * recognises.
 */
data class ApiTimeZone(
        val currentAbbreviation: String,
        val identifier: String,
        val name: String
) {
    // this abbreviation is used for displaying the abbreviation for the time-zone. also used for matching with the display abbreviations for the device timezone.
    // some current abbreviations contain a number (e.g. +03), in which case we do not want to use them for display and matching.
    // when there's a number in the abbreviation, we fall back to the identifier (e.g. Asia/Riyadh).
    val displayAbbreviation: String get() =
        if (digitPattern.containsMatchIn(currentAbbreviation)) identifier else currentAbbreviation

    // the identifier is the actual timezone ID needed to construct the joda DateTimeZone
    fun toDateTimeZone(): DateTimeZone = DateTimeZone.forID(identifier)

    private companion object {
        // any digit anywhere triggers the fallback, so both "+03" and "GMT+3" display the
        // identifier.
        val digitPattern = Regex("[0-9]")
    }
}
