/*
 * Wraps an AppCompat PopupMenu filled from a copy of the Items, in list order, with each Item's id
 * as the menu item id; clicks are mapped back from that id to the Item before reaching the caller.
 */
package uk.co.valroro.lib.design.popup

import android.view.Menu
import android.view.View
import androidx.appcompat.widget.PopupMenu

/**
 * A popup menu anchored to a view, built from plain [Item]s.
 */
class ThemedPopupMenu(
    anchor: View,
    menuItems: List<Item>,
) {
    data class Item(val id: Int, val title: CharSequence) {
        val itemId: Int get() = id
    }

    private val items = menuItems.toList()
    private val popup = PopupMenu(anchor.context, anchor).apply {
        items.forEachIndexed { order, item -> menu.add(Menu.NONE, item.id, order, item.title) }
    }

    fun setOnItemSelectedListener(listener: (Item) -> Unit) {
        // A later call replaces the earlier listener. With duplicate ids the first Item wins, and
        // an id with no Item returns false, so the click counts as unhandled.
        popup.setOnMenuItemClickListener { menuItem ->
            val item = items.firstOrNull { it.id == menuItem.itemId } ?: return@setOnMenuItemClickListener false
            listener(item)
            true
        }
    }

    fun show() = popup.show()

    fun dismiss() = popup.dismiss()
}
