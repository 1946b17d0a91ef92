package uk.co.valroro.feature.notification.data

import com.google.gson.annotations.SerializedName

/**
 * Body of the activities total count request; a missing count is null.
 */
data class ActivitiesTotalCountDto(
    @SerializedName("total_count")
    val totalCount: Int? = null,
)
