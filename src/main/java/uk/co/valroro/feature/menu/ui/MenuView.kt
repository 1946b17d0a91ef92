package uk.co.valroro.feature.menu.ui

import uk.co.valroro.feature.analytics.Event

/**
 * Sent each time the menu page is shown, with the number of menu entries it lists.
 */
internal data class MenuView(private val itemsCount: Int) : Event() {
    override val name: String
        get() = "menu-view"

    override val attributes: Map<String, String>
        get() = mapOf("items_count" to itemsCount.toString())
}
