/*
 * Compares folders for list diffing: keys are the same item when folder ids match, and the same
 * content only when whole folders are equal.
 */
package uk.co.valroro.feature.component.folder

import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.lib.pageelement.PageElement

class FolderKey(val folder: Folder) : PageElement.Key {
    override fun isSameItem(newItem: PageElement.Key): Boolean {
        return (newItem is FolderKey) && folder.id == newItem.folder.id
    }

    override fun isContentSame(newItem: PageElement.Key): Boolean {
        return (newItem is FolderKey) && folder == newItem.folder
    }
}
