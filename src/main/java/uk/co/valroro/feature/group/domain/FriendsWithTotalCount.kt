package uk.co.valroro.feature.group.domain

import uk.co.valroro.feature.account.domain.Friend

/**
 * A first page of members with the total number there are.
 */
data class FriendsWithTotalCount(
    val totalCount: Int,
    val entries: List<Friend>
) {
    val friends: List<Friend>
        get() = entries

    companion object {
        fun empty() = FriendsWithTotalCount(0, emptyList())
    }
}
