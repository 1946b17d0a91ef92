package uk.co.valroro.feature.search.ui.key

import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.lib.pageelement.PageElement

/**
 * The same event id means the same row; a changed event updates that row.
 */
class EventKey(val event: Event) : PageElement.Key {
    override fun isSameItem(newItem: PageElement.Key): Boolean =
        newItem is EventKey && newItem.event.id == event.id

    override fun isContentSame(newItem: PageElement.Key): Boolean =
        newItem is EventKey && newItem.event == event
}
