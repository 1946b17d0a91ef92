/*
 * Keeps a server URL override in private shared preferences, but reads or writes it only when
 * isCompanionApp is true. Otherwise saves are dropped and reads return null.
 */
package uk.co.valroro.lib.network

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton
import uk.co.valroro.feature.configuration.domain.IsCompanionApp

@Singleton
class OnDiskServerUrlStorage @Inject constructor(private val application: Application, private val isCompanionApp: IsCompanionApp) : ServerUrlStorage {

    /**
     * This is lazy, so the preferences file is opened only on the first save or read made in a
     * companion app.
     */
    private val preferences: SharedPreferences by lazy {
        application.getSharedPreferences("serverUrl", MODE_PRIVATE)
    }

    companion object {
        private const val PREF = "url"
    }

    /**
     * Saves new URL if [isCompanionApp] returns true.
     * Otherwise does nothing.
     */
    override fun saveUrl(url: String?) {
        if(isCompanionApp()){
            // apply writes asynchronously. A null url removes the key, since putString with null
            // behaves like remove.
            preferences.edit().putString(PREF, url).apply()
        }
    }

    fun save(url: String?) = saveUrl(url)

    /**
     * Removes the stored URL; like [saveUrl], only in a companion app.
     */
    fun clear() = saveUrl(null)

    /**
     * Get Url if [isCompanionApp] returns true.
     * Otherwise returns null
     */
    override fun get(): String? =
        if(isCompanionApp()) {
            preferences.getString(PREF, null)
        } else {
            // This returns null even if a value was stored earlier, so the server URL provider
            // falls back to memory or the bundled URL.
            null
        }
}
