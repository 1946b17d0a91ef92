/*
 * Maps a link DTO to the domain ExternalLink, filling missing Open Graph fields with empty
 * strings, and exposes the mapper object to Hilt.
 */
package uk.co.valroro.feature.link.data

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uk.co.valroro.feature.link.domain.ExternalLink

object ExternalLinkMapper {
    fun toExternalLink(entry: ExternalLinkDto): ExternalLink {
        // ogMetadata may be null; each field read through it then falls back to an empty string,
        // so canonicalUrl is the only value that can reach the result as null.
        val link = entry.ogMetadata
        // Arguments are positional, so their order must match the ExternalLink constructor.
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

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {
        /**
         * Returns the one object instance, so every injection point shares the same stateless
         * mapper.
         */
        @Provides
        fun externalLinkMapper(): ExternalLinkMapper = ExternalLinkMapper
    }
}
