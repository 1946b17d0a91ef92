/*
 * Holds one page of member search items, with the overall match count and the search's description
 * text.
 */
package uk.co.valroro.feature.group.data

import uk.co.valroro.disciple.core.kernel.model.entity.ListWithNextPage
import uk.co.valroro.feature.group.domain.MembersSearchItem

data class MembersSearchResponse(
    val data: ListWithNextPage<MembersSearchItem>,
    val totalCount: Int,
    val searchDescription: String,
)
