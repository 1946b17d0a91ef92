/*
 * Compares posts for list diffing: keys are the same item when post ids match, and the same
 * content only when whole posts are equal.
 */
package uk.co.valroro.feature.component.post

import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.lib.pageelement.PageElement

class PostKey(val post: Post) : PageElement.Key {
    override fun isSameItem(newItem: PageElement.Key): Boolean {
        return (newItem is PostKey) && newItem.post.id == post.id
    }

    override fun isContentSame(newItem: PageElement.Key): Boolean {
        return (newItem is PostKey) && newItem.post == post
    }
}
