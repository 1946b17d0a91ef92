package uk.co.valroro.feature.deeplink

import android.net.Uri

/**
 * The route part of a deep link: the path segments (for `deeplink://posts/42` the host counts as
 * the first segment, giving [posts, 42]) and the query parameters. toString gives the whole link.
 */
class DeepLinkPath(
    private val link: String,
    val segments: List<String>,
    val queryParams: Map<String, String> = emptyMap(),
) {

    fun segment(index: Int): String? = segments.getOrNull(index)

    /**
     * null when the segment is missing or not a number.
     */
    fun longSegment(index: Int): Long? = segment(index)?.toLongOrNull()

    override fun toString(): String = link

    companion object {
        /**
         * For the custom scheme the host is the first segment; for http(s) links only the path
         * counts.
         */
        fun from(uri: Uri): DeepLinkPath {
            val isWeb = uri.scheme.equals("http", ignoreCase = true) || uri.scheme.equals("https", ignoreCase = true)
            val host = uri.host
            val segments = if (!isWeb && !host.isNullOrEmpty()) listOf(host) + uri.pathSegments else uri.pathSegments
            val query = if (uri.isOpaque) emptyMap() else uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
            return DeepLinkPath(uri.toString(), segments.filter { it.isNotEmpty() }, query)
        }
    }
}
