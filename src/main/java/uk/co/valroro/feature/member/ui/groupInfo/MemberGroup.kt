package uk.co.valroro.feature.member.ui.groupInfo

import javax.inject.Inject
import uk.co.valroro.feature.account.domain.Friend

/**
 * Members shown together, as on a feed's new-members card, with how many there are in all.
 */
data class MemberGroup(val members: List<Friend>, val totalCount: Int) {

    class Factory @Inject constructor() {
        fun create(members: List<Friend>, totalCount: Int) = MemberGroup(members, totalCount)
    }
}
