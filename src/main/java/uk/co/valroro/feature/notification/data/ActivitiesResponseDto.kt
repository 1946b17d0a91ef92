/*
 * Gson model of the activities response. Every field is nullable with a null default, so absent
 * keys stay null and ActivitiesConverter picks the fallbacks.
 */
package uk.co.valroro.feature.notification.data

import com.google.gson.annotations.SerializedName

/**
 * Body of the activities request: the member's notification activities, newest first.
 */
class ActivitiesResponseDto(
    @SerializedName("activities")
    val activities: List<ActivityDto>? = null,
) {
    /**
     * One activity as the server sends it; SerializedName maps the snake_case keys, and created_at
     * stays a raw string until it is parsed.
     */
    class ActivityDto(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitle")
        val subtitle: String? = null,
        @SerializedName("action")
        val action: String? = null,
        @SerializedName("fallback_action")
        val fallbackAction: String? = null,
        @SerializedName("image_url")
        val imageUrl: String? = null,
        @SerializedName("icon_url")
        val iconUrl: String? = null,
        @SerializedName("seen")
        val seen: Boolean? = null,
        @SerializedName("created_at")
        val createdAt: String? = null,
    )
}
