package uk.co.valroro.feature.search.ui.key

import uk.co.valroro.lib.pageelement.PageElement

/**
 * Key of a section header row; headers of one kind are the same row, and the text decides whether
 * it is rebound.
 */
data class MemberLabelKey(val labelText: String) : PageElement.Key {
    override fun isSameItem(newItem: PageElement.Key): Boolean = newItem is MemberLabelKey

    override fun isContentSame(newItem: PageElement.Key): Boolean = newItem == this
}
