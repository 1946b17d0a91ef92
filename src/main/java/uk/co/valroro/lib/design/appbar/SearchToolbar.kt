package uk.co.valroro.lib.design.appbar

import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar

object SearchToolbar {

    /**
     * The SearchView of the toolbar: the action view of the menu item [id], or the child view
     * with that id. When neither exists one is added.
     */
    fun findSearchView(toolbar: Toolbar, id: Int): SearchView =
        (toolbar.menu.findItem(id)?.actionView as? SearchView)
            ?: toolbar.findViewById<SearchView>(id)
            ?: addSearchView(toolbar, id)

    /**
     * Adds an expanded SearchView with [id] that fills the toolbar.
     */
    fun addSearchView(toolbar: Toolbar, id: Int): SearchView =
        toolbar.findViewById<SearchView>(id) ?: SearchView(toolbar.context).also { searchView ->
            searchView.id = id
            searchView.isIconified = false
            searchView.maxWidth = Int.MAX_VALUE
            toolbar.addView(
                searchView,
                Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
            )
        }
}
