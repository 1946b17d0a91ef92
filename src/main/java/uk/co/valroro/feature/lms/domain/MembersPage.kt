/*
 * Pairs a page of member cells with its pagination details.
 */
package uk.co.valroro.feature.lms.domain

import uk.co.valroro.lib.design.member.MembersGroupView
import uk.co.valroro.lib.pagination.domain.PaginationMeta

/**
 * One page of a course's member list.
 */
data class MembersPage(
    val members: List<MembersGroupView.Cell>,
    val page: PaginationMeta
) {
    companion object {
        /**
         * A page with no members and default pagination details.
         */
        fun empty(): MembersPage = MembersPage(emptyList(), PaginationMeta())
    }
}
