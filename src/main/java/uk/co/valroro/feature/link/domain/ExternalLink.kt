package uk.co.valroro.feature.link.domain

/**
 * Link preview built from a link's Open Graph metadata.
 */
data class ExternalLink(
    val canonicalUrl: String?,
    val url: String,
    val type: String,
    val imageUrl: String,
    val title: String,
    val siteName: String,
    val description: String
)
