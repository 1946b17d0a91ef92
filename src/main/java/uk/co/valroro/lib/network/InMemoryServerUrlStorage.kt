/*
 * Holds a server URL override, chosen for example on the community selection screen, for the
 * lifetime of the process only.
 */
package uk.co.valroro.lib.network

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InMemoryServerUrlStorage @Inject constructor() : ServerUrlStorage {

    @Volatile
    private var serverUrl: String? = null

    override fun saveUrl(url: String?) {
        serverUrl = url
    }

    override fun get(): String? = serverUrl

    fun setServerUrl(url: String) = saveUrl(url)

    /**
     * Drops the override, so the server URL falls back to the disk or bundled value.
     */
    fun clear() = saveUrl(null)
}
