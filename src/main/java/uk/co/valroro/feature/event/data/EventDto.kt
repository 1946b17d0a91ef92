package uk.co.valroro.feature.event.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.image.data.ImageDto

/**
 * An event as the API sends it. Everything may be missing; [EventMapper] drops events without
 * an id, a title or a start time.
 */
data class EventDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("location")
    val location: String? = null,
    @SerializedName("online")
    val online: Boolean? = null,
    @SerializedName("public")
    val public: Boolean? = null,
    @SerializedName("starts_at")
    val startsAt: String? = null,
    @SerializedName("has_time")
    val hasTime: Boolean? = null,
    @SerializedName("timezone")
    val timeZone: TimeZoneDto? = null,
    @SerializedName("timezone_mode")
    val timezoneMode: Boolean? = null,
    @SerializedName("images")
    val images: List<ImageDto?>? = null,
    @SerializedName("buttons")
    val buttons: List<ButtonDto?>? = null,
    @SerializedName("group_id")
    val groupId: String? = null,
    @SerializedName("has_livestream")
    val hasLivestream: Boolean? = null,
    @SerializedName("rsvp_enabled")
    val rsvpEnabled: Boolean? = null,
    @SerializedName("can_rsvp")
    val canRsvp: Boolean? = null,
    @SerializedName("friends_count")
    val friendsCount: Int? = null
) {
    /** A link button; [requiredPlanIds] lists the subscription plans that unlock it. */
    data class ButtonDto(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("secret")
        val secret: Boolean? = null,
        @SerializedName("required_plan_ids")
        val requiredPlanIds: List<String?>? = null
    )
}

/** A list of events. */
data class EventsDto(
    @SerializedName("events")
    val events: List<EventDto?>? = null
)

/** A single event. */
data class EventResponseDto(
    @SerializedName("event")
    val event: EventDto? = null
)
