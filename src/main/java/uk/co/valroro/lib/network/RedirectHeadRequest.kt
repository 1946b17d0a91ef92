/*
 * Resolves a single redirect hop. resolveRedirectAsync parses the string and runs followRedirects
 * on the IO scheduler. followRedirects connects, adds session credentials only for the configured
 * server, and returns the Location of a 301 or 302 response. Any other status or a caught
 * exception yields the original URI.
 */
package uk.co.valroro.lib.network

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.lib.auth.LoginDataVault

internal class RedirectHeadRequest @Inject constructor(
    private val loginDataVault: LoginDataVault
) {
    /**
     * This is field-injected, so it must be set before followRedirects reaches isServerHost.
     */
    @Inject
    @field:ServerUrl
    lateinit var serverUrl: String

    fun resolveRedirectAsync(original: String): Single<String> {
        return Single.fromCallable {
            // URI.create throws on a malformed string, and fromCallable delivers that as the
            // Single's error.
            val url = URI.create(original)

            followRedirects(url)
                .toString()
        }
            .subscribeOn(Schedulers.io())
    }

    fun followRedirects(original: URI): URI {
        var opened: HttpURLConnection? = null
        try {
            val url = original.toURL()

            val connection = (url
                .openConnection() as HttpURLConnection).also { opened = it }

            if (isServerHost(original)) {
                loginDataVault.currentToken()?.apply {
                    connection.setRequestProperty("X-Secret-Id", secretId)
                    connection.setRequestProperty("X-Secret", secret)
                }
            }

            // Redirects are turned off so the 301 or 302 itself is seen. There is no loop, so
            // chained redirects resolve only their first hop.
            connection.instanceFollowRedirects = false
            connection.connect()

            val response = connection.responseCode

            if (response == 301 || response == 302) {
                val newUrl = connection.getHeaderField("Location")!!.replace("Location: ", "")
                Timber.d(newUrl)
                return original.resolve(URI(newUrl))
            }
        } catch (e: MalformedURLException) {
            Timber.d(e.message)
        } catch (e: IOException) {
            Timber.d(e.message)
        } catch (e: URISyntaxException) {
            Timber.d(e.message)
        } finally {
            opened?.disconnect()
        }

        return original
    }

    private fun isServerHost(url: URI): Boolean {
        val server = try {
            URI(serverUrl)
        } catch (e: URISyntaxException) {
            return false
        }
        // Opaque URIs have no host and get no credentials. Only scheme and host are compared,
        // case-insensitively; ports and paths are ignored.
        val host = url.host ?: return false
        return url.scheme.equals(server.scheme, ignoreCase = true) &&
            host.equals(server.host, ignoreCase = true)
    }
}
