package uk.co.valroro.feature.menu.ui

import io.reactivex.functions.Function
import uk.co.valroro.feature.configuration.domain.Configuration

/**
 * Turns the configuration the menu page was opened with into its analytics event.
 */
internal class OpenedMenuPageMapper : Function<Configuration, MenuView> {
    override fun apply(configuration: Configuration): MenuView = MenuView(configuration.menuItems.size)
}
