/*
 * Stores the creation timestamp of the last valid payment lock under one key in the default
 * SharedPreferences. That timestamp is all that is later compared to decide whether a server lock
 * is the same one. The methods are open, so subclasses can replace each storage operation.
 */
package uk.co.valroro.feature.purchase.data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.purchase.domain.PaymentLock

open class PaymentLockStorage @Inject constructor(
    application: Application
) {
    /**
     * Preferences are loaded on the first access of prefs rather than at construction; Kotlin's
     * default lazy is synchronized.
     */
    private val lazyPrefs = lazy {
        PreferenceManager.getDefaultSharedPreferences(application)
    }

    private val prefs: SharedPreferences
        get() = lazyPrefs.value

    open fun isSameLock(lock: PaymentLock): Boolean {
        val existingLockCreationDate = prefs.getString(LOCK_CREATED_AT_KEY, "")
        // Plain string equality on createdAt; the timestamps are not parsed.
        val isSame = existingLockCreationDate == lock.createdAt
        Timber.d("$lock -> $isSame")
        return isSame
    }

    open fun clearLock() {
        // apply updates memory at once and writes to disk asynchronously.
        prefs.edit().remove(LOCK_CREATED_AT_KEY).apply()
        Timber.d("removed local lock")
    }

    open fun saveLock(lock: PaymentLock) {
        // An invalid lock is not written, so any previously stored timestamp stays in place.
        if (lock.isValid) {
            prefs.edit().putString(LOCK_CREATED_AT_KEY, lock.createdAt).apply()
            Timber.d("saved lock: $lock")
        } else {
            Timber.d("not saving lock: $lock")
        }
    }

    private companion object {
        const val LOCK_CREATED_AT_KEY = "purchase_lock_created_at"
    }
}
