package uk.co.valroro.lib.pageelement

/**
 * One row of a page-element list. The key identifies the row and decides whether a rebind is
 * needed when a new list is submitted.
 */
interface PageElement {
    val key: Key

    interface Key {
        fun isSameItem(newItem: Key): Boolean

        fun isContentSame(newItem: Key): Boolean
    }
}
