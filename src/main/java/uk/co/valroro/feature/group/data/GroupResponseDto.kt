package uk.co.valroro.feature.group.data

import com.google.gson.annotations.SerializedName

/**
 * A single group; [NetworkGetGroup] yields nothing when it is absent.
 */
class GroupResponseDto(
    @SerializedName("group")
    val group: GroupDto? = null,
)
