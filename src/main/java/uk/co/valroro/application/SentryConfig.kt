/*
 * Holds the Application and the bundled-configuration source that Sentry setup needs, plus the
 * disposable of that setup's subscription, shared by DiscipleApplication and SentryInitStep.
 */
package uk.co.valroro.application

import android.app.Application
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import uk.co.valroro.feature.configuration.domain.GetBundledConfiguration

internal class SentryConfig @Inject constructor(
    val application: Application,
    val getBundledConfiguration: GetBundledConfiguration
) {

    var subscription: Disposable = Disposables.disposed()

    companion object
}
