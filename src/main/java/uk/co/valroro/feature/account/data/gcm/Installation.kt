/*
 * Returns an identifier for this install: a UUID stored in shared preferences when one is present,
 * otherwise the device's ANDROID_ID from secure settings.
 */
package uk.co.valroro.feature.account.data.gcm

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.provider.Settings
import javax.inject.Inject

class Installation @Inject constructor(
    private val application: Application,
) {

    @SuppressLint("HardwareIds")
    fun getInstallationId(): String? {
        val sharedPreferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val installationId = sharedPreferences.getString(UUID_KEY, null)
        // The result is null only if the stored value and the secure setting are both missing.
        return installationId
            ?: Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
    }

    private companion object {
        private const val UUID_KEY = "UUID"
        private const val PREFERENCES_NAME = "mi.c3"
    }
}
