/*
 * Rx mapping function that reads the friendsMessagingEnabled flag from a Configuration;
 * BadgeViewModel applies it to the configuration stream.
 */
package uk.co.valroro.feature.home.ui.bottomnav

import io.reactivex.functions.Function
import uk.co.valroro.feature.configuration.domain.Configuration

class FriendsMessagingMapper : Function<Configuration, Boolean> {
    private val getter = Configuration::friendsMessagingEnabled

    override fun apply(configuration: Configuration) = getter(configuration)
}
