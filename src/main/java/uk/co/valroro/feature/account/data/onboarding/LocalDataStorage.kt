/*
 * Keeps a few onboarding values in one private shared-preferences file, reopened by name on each
 * access, so every method reads or writes the same store.
 */
package uk.co.valroro.feature.account.data.onboarding

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class LocalDataStorage @Inject constructor(
    private val context: Application
) {
    fun clear() {
        // commit writes synchronously, so the wipe is on disk when clear returns. It removes every
        // key in this file, not just the two named here.
        getPreferences().edit().clear().commit()
    }

    private fun getPreferences(): SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getLatestPostGroupKey(): String? {
        return getPreferences().getString(LATEST_POST_GROUP_KEY, null)
    }

    fun getLastDeprecationWarningTime(): Long {
        // Returns 0 when no warning time was ever stored, or after clear.
        return getPreferences().getLong(LAST_DEPRECATION_WARNING_TIME_KEY, 0L)
    }

    fun setLastDeprecationWarningTime() {
        getPreferences().edit().putLong(LAST_DEPRECATION_WARNING_TIME_KEY, System.currentTimeMillis())
            .commit()
    }

    private companion object {
        @Deprecated("will be removed soon")
        const val PREFERENCES_NAME = "preferences"

        @Deprecated("will be removed soon")
        const val LAST_DEPRECATION_WARNING_TIME_KEY = "last_deprecation_warning_time"

        @Deprecated("will be removed soon")
        const val LATEST_POST_GROUP_KEY = "latest_post_group_key"
    }
}
