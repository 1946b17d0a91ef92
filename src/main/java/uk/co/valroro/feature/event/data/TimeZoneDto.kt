/*
 * Gson model of a time zone, with a mapper that turns it into the domain ApiTimeZone only when all
 * three fields are present.
 */
package uk.co.valroro.feature.event.data

import com.google.gson.annotations.SerializedName
import javax.inject.Inject
import uk.co.valroro.feature.event.domain.ApiTimeZone

data class TimeZoneDto(
    @SerializedName("current_abbreviation")
    val currentAbbreviation: String? = null,
    @SerializedName("identifier")
    val identifier: String? = null,
    @SerializedName("name")
    val name: String? = null
) {
    class Mapper @Inject constructor() {

        /**
         * Returns null for a null dto, or when any of abbreviation, identifier or name is null or
         * blank, so a partial zone is never built.
         */
        fun toApiTimeZone(dto: TimeZoneDto?): ApiTimeZone? {
            if (dto == null)
                return null

            val abbreviation = dto.currentAbbreviation
            val identifier = dto.identifier
            val name = dto.name

            return if (abbreviation.isNullOrBlank() || identifier.isNullOrBlank() || name.isNullOrBlank())
                null
            else
                ApiTimeZone(abbreviation, identifier, name)
        }

    }
}
