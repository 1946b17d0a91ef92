/*
 * Gson-serializable copy of an Event, with its fields under the JSON keys used in a packet's
 * events list.
 */
package uk.co.valroro.feature.analytics

import com.google.gson.annotations.SerializedName

data class EventDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("attributes")
    val attributes: Map<String, String>,
    @SerializedName("at")
    val at: Long,
    @SerializedName("name")
    val name: String
) {
    companion object {
        /**
         * Reads each property once, so values from getters that compute afresh are fixed in the
         * DTO.
         */
        fun from(event: Event): EventDto {
            return EventDto(
                id = event.id,
                attributes = event.attributes,
                at = event.at,
                name = event.name
            )
        }
    }
}
