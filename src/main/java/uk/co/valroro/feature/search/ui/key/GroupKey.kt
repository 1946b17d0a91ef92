package uk.co.valroro.feature.search.ui.key

import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.lib.pageelement.PageElement

/**
 * The same group id means the same row; a changed group updates that row.
 */
class GroupKey(val group: Group) : PageElement.Key {
    override fun isSameItem(newItem: PageElement.Key): Boolean =
        newItem is GroupKey && newItem.group.id == group.id

    override fun isContentSame(newItem: PageElement.Key): Boolean =
        newItem is GroupKey && newItem.group == group
}
