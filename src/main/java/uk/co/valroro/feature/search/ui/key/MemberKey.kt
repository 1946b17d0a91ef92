package uk.co.valroro.feature.search.ui.key

import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.lib.pageelement.PageElement

/**
 * The same member id means the same row; a changed member updates that row.
 */
class MemberKey(val member: Friend) : PageElement.Key {
    override fun isSameItem(newItem: PageElement.Key): Boolean =
        newItem is MemberKey && newItem.member.id == member.id

    override fun isContentSame(newItem: PageElement.Key): Boolean =
        newItem is MemberKey && newItem.member == member
}
