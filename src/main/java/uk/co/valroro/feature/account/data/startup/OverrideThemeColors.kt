/*
 * Reads the first configuration from the configuration stream and copies its colors into the
 * shared ColorScheme instance. Nothing runs until the returned Completable is subscribed.
 */
package uk.co.valroro.feature.account.data.startup

import io.reactivex.Completable
import javax.inject.Inject
import uk.co.valroro.feature.configuration.domain.CompanionGetConfiguration
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.theme.ColorScheme

class OverrideThemeColors @Inject constructor(
    private val companionGetConfiguration: CompanionGetConfiguration
) {

    fun execute(): Completable {
        // Fails with an error instead of completing if the stream ends before emitting any
        // configuration.
        return companionGetConfiguration()
            .take(1)
            .firstOrError()
            .doOnSuccess { configuration ->
                setColorScheme(configuration = configuration)
            }
            .ignoreElement()
    }

    companion object {
        private fun setColorScheme(configuration: Configuration) {
            ColorScheme.instance.putColors(configuration.colors)
        }
    }
}
