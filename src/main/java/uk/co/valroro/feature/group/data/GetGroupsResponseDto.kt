package uk.co.valroro.feature.group.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.lib.pagination.data.MetaDto

/**
 * One page of groups with its pagination meta.
 */
class GetGroupsResponseDto(
    @SerializedName("groups")
    val groups: List<GroupDto> = emptyList(),
    @SerializedName("meta")
    val meta: MetaDto? = null,
)
