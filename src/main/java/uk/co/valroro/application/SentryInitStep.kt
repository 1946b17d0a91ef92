/*
 * Takes the bundled configuration and, only when logging is enabled, uproots any bare
 * SentryTimberTree already planted, then starts Sentry with the filtered Timber integration. With
 * no DSN in the configuration, the options lambda returns before adding the integration. The
 * shared subscription is disposed at the end in every case.
 */
package uk.co.valroro.application

import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import io.sentry.android.timber.SentryTimberTree
import timber.log.Timber
import uk.co.valroro.feature.configuration.domain.BundledConfiguration

internal class SentryInitStep(
    private val config: SentryConfig
) : (BundledConfiguration) -> Unit {

    override fun invoke(bundledConfiguration: BundledConfiguration) {
        if (bundledConfiguration.isLoggingEnabled) {
            // MuteTimberTree is not a SentryTimberTree, so only unwrapped trees are removed here.
            Timber
                .forest()
                .filterIsInstance<SentryTimberTree>()
                .forEach { Timber.uproot(it) }

            SentryAndroid.init(
                config.application,
                AndroidLogger()
            ) { options ->
                options.dsn = bundledConfiguration.sentryDsn ?: return@init
                options.addIntegration(DiscipleSentryTimberIntegration())
            }
        }

        config.subscription.dispose()
    }
}
