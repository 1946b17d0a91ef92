/*
 * Abstracts reading and saving an optional server URL override.
 */
package uk.co.valroro.lib.network

interface ServerUrlStorage {
    fun saveUrl(url: String?)
    fun get(): String?
}
