/*
 * A parsed member search response: the hits, the paging meta and a description of the search.
 */
package uk.co.valroro.feature.group.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.lib.pagination.data.MetaDto

class SearchMembersResponseDto(
    @SerializedName("results")
    val results: List<SearchMemberDto> = emptyList(),

    @SerializedName("meta")
    val meta: MetaDto,

    @SerializedName("search_description")
    val searchDescription: String
)
