/*
 * Turns AppAuth's callback-based discovery fetch into an RxJava Single. The document URL is parsed
 * into a Uri and handed to AuthorizationServiceConfiguration.fetchFromUrl, and the callback's
 * configuration or exception is passed on to the emitter. The fetch starts only when the Single is
 * subscribed, and runs once for each subscription.
 */
package uk.co.valroro.feature.account.ui.openid

import android.net.Uri
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.NoSuchElementException
import javax.inject.Inject
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationServiceConfiguration

class FetchAuthServiceConfiguration @Inject constructor() {

    fun fetchConfiguration(discoveryEndpoint: String) = Single.create<AuthorizationServiceConfiguration> { emitter ->
        fetchConfigurationInto(discoveryEndpoint, emitter)
    }

    companion object {

        private fun fetchConfigurationInto(
            value: String,
            emitter: SingleEmitter<AuthorizationServiceConfiguration>
        ) {
            fetchFromUrl(value, emitter)
        }

        private fun fetchFromUrl(
            value: String,
            emitter: SingleEmitter<AuthorizationServiceConfiguration>
        ) {
            AuthorizationServiceConfiguration.fetchFromUrl(
                Uri.parse(value)
            ) { configuration, exception ->
                emitResult(emitter, configuration, exception)
            }
        }

        private fun emitResult(
            emitter: SingleEmitter<AuthorizationServiceConfiguration>,
            configuration: AuthorizationServiceConfiguration?,
            e: AuthorizationException?
        ) {
            // If the subscriber has already disposed, the late callback result is dropped instead
            // of being delivered to an emitter nobody listens to.
            if (emitter.isDisposed) return
            // A non-null configuration takes priority over the exception. If both are null, the
            // else branch reports a NoSuchElementException so that the Single still ends.
            val result = configuration ?: e
            when (result) {
                is AuthorizationServiceConfiguration -> emitter.onSuccess(result)
                is AuthorizationException -> emitter.onError(result)
                else -> {
                    emitter.onError(NoSuchElementException("Failed to receive result from fetchFromUrl"))
                }
            }
        }
    }
}
