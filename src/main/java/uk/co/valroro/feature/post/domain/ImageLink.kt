package uk.co.valroro.feature.post.domain

/**
 * Shareable defaults to false, so callers must opt in.
 */
data class ImageLink(val url: String, val shareable: Boolean = false) {
    // A shareable link is opened outside the app (system browser), so it can be shared from there.
    val isExternal: Boolean get() = shareable
}
