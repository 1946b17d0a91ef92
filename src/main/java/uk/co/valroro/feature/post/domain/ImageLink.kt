package uk.co.valroro.feature.post.domain

/**
 * Shareable defaults to false, so callers must opt in.
 */
data class ImageLink(val url: String, val shareable: Boolean = false)
