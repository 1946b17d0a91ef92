package uk.co.valroro.feature.deeplink

import android.net.Uri

/**
 * A parsed deep link.
 *
 * @property root the link as received
 * @property shareable passed on to the web view for HTTP links
 * @property id the push notification id when the link came from a push, else null
 */
data class DeepLinkArguments(
    val type: DeepLinkRequestType,
    val path: DeepLinkPath,
    val root: Uri,
    val shareable: Boolean = false,
    val id: String? = null,
) {
    val params: DeepLinkParams by lazy { DeepLinkParams.create(type, path) }
}
