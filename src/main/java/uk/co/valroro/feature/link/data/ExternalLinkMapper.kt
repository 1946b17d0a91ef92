package uk.co.valroro.feature.link.data

import uk.co.valroro.feature.link.domain.ExternalLink

object ExternalLinkMapper {
    fun toExternalLink(entry: ExternalLinkDto): ExternalLink {
        // When there is no Open Graph metadata, every preview field becomes an empty string. Only
        // canonicalUrl can stay null.
        val link = entry.ogMetadata
        return ExternalLink(
            entry.canonicalUrl,
            link?.url.orEmpty(),
            link?.type.orEmpty(),
            link?.imageUrl.orEmpty(),
            link?.title.orEmpty(),
            link?.siteName.orEmpty(),
            link?.description.orEmpty()
        )
    }
}
