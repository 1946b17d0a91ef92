package uk.co.valroro.feature.group.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.account.data.FriendDto
import uk.co.valroro.lib.pagination.data.MetaDto

/**
 * One page of members (of a group, an event, or a post's likers) with its pagination meta.
 */
class GetMembersResponseDto(
    @SerializedName("members")
    val members: List<FriendDto> = emptyList(),
    @SerializedName("meta")
    val meta: MetaDto? = null,
)
