package uk.co.valroro.feature.search.ui.key

import uk.co.valroro.feature.hashtag.domain.HashtagItem
import uk.co.valroro.lib.pageelement.PageElement

/**
 * The same hashtag text means the same row; a changed hashtag updates that row.
 */
class HashtagKey(val hashtag: HashtagItem) : PageElement.Key {
    override fun isSameItem(newItem: PageElement.Key): Boolean =
        newItem is HashtagKey && newItem.hashtag.text == hashtag.text

    override fun isContentSame(newItem: PageElement.Key): Boolean =
        newItem is HashtagKey && newItem.hashtag == hashtag
}
