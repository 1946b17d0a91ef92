package uk.co.valroro.feature.account.ui.gcm

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import uk.co.valroro.feature.account.data.gcm.GcmRepository
import uk.co.valroro.feature.account.data.gcm.Installation

/**
 * Registers this device for push messages: the Firebase token is sent with the installation id to
 * POST /api/v1/device_tokens.
 */
@Singleton
class GcmManager @Inject constructor(
    private val gcmRepository: GcmRepository,
    private val installation: Installation,
) {

    interface GcmManagerListener {
        fun onRegistered()
        fun onError(e: Throwable?)
    }

    fun register(listener: GcmManagerListener) {
        val messaging = try {
            FirebaseMessaging.getInstance()
        } catch (e: IllegalStateException) {
            // Firebase not initialised: no push token to register
            listener.onError(e)
            return
        }
        messaging.token.addOnCompleteListener { task ->
            val token = if (task.isSuccessful) task.result else null
            if (token == null) {
                listener.onError(task.exception)
                return@addOnCompleteListener
            }
            gcmRepository.register(registrationId(), DISTRIBUTION, token)
                .subscribeOn(Schedulers.io())
                .subscribe({ listener.onRegistered() }, { listener.onError(it) })
        }
    }

    fun registrationId(): String = installation.getInstallationId().orEmpty()

    /**
     * Drops the Firebase token, so this device no longer gets pushes for the logged-out user.
     */
    fun clear() {
        try {
            FirebaseMessaging.getInstance().deleteToken()
        } catch (e: IllegalStateException) {
            // Firebase not initialised
            Timber.w(e, "Push token not deleted")
        }
    }

    fun reset() = clear()

    private companion object {
        const val DISTRIBUTION = "android"
    }
}
