package uk.co.valroro.feature.deeplink

import android.content.Intent
import android.net.Uri
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.lib.network.ServerUrl

/**
 * Turns links into DeepLinkArguments. Understood forms:
 * - `deeplink://<route>/...` (the host is the route)
 * - `https://<community host>/<route>/...` (the path is the route)
 * - `/<route>/...` (a path relative to the community host)
 * Any other http(s) link becomes an HTTP link opened in the web view.
 */
class DeepLinkArgumentsFactory @Inject constructor(
    @ServerUrl private val serverUrl: Provider<String>,
) {

    /**
     * The link in the intent's data, or null when there is none or it is a web link to a host
     * other than [host].
     */
    fun create(intent: Intent, host: String): DeepLinkArguments? {
        val uri = intent.data ?: return null
        return when (uri.scheme?.lowercase()) {
            SCHEME -> create(uri)
            "http", "https" -> if (uri.host.equals(host, ignoreCase = true)) create(uri) else null
            else -> null
        }
    }

    /**
     * Never null: a link that matches no route is UNKNOWN (or HTTP for a foreign web link).
     */
    fun create(link: String, shareable: Boolean, id: String? = null): DeepLinkArguments {
        val trimmed = link.trim()
        val uri = if (trimmed.startsWith("/")) Uri.parse("${serverBase()}$trimmed") else Uri.parse(trimmed)
        val scheme = uri.scheme?.lowercase()
        val isWeb = scheme == "http" || scheme == "https"
        return if (isWeb && !uri.host.equals(communityHost(), ignoreCase = true)) {
            DeepLinkArguments(DeepLinkRequestType.HTTP, DeepLinkPath(uri.toString(), uri.pathSegments), uri, shareable, id)
        } else {
            create(uri, shareable, id)
        }
    }

    /**
     * null for a blank url.
     */
    fun fromUrl(url: String): DeepLinkArguments? =
        url.takeIf { it.isNotBlank() }?.let { create(it, false) }

    private fun create(uri: Uri, shareable: Boolean = false, id: String? = null): DeepLinkArguments {
        val path = DeepLinkPath.from(uri)
        return DeepLinkArguments(DeepLinkRequestType.fromSegments(path.segments), path, uri, shareable, id)
    }

    private fun serverBase(): String = serverUrl.get().trimEnd('/')

    private fun communityHost(): String? = Uri.parse(serverUrl.get()).host

    companion object {
        const val SCHEME = "deeplink"
    }
}
