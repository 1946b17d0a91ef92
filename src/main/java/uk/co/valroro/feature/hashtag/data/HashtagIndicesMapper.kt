/*
 * Converts a DTO into HashtagIndices and returns null when the text is missing. Null index entries
 * are dropped, and missing indices stay null.
 */
package uk.co.valroro.feature.hashtag.data

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uk.co.valroro.feature.hashtag.domain.HashtagIndices

object HashtagIndicesMapper {

    fun fromDto(dto: HashtagIndicesDto): HashtagIndices? {
        return HashtagIndices(
            text = dto.text ?: return null,
            indices = dto.indices?.filterNotNull()?.toIntArray()
    )
    }

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {
        @Provides
        fun hashtagIndicesMapper(): HashtagIndicesMapper = HashtagIndicesMapper
    }
}
