package uk.co.valroro.feature.mention.data

import javax.inject.Inject
import uk.co.valroro.feature.mention.domain.MentionIndices

class MentionIndicesMapper @Inject constructor() {

    // A mention without a user id is dropped; null index entries are left out
    fun toMentionIndices(dto: MentionIndicesDto): MentionIndices? {
        return MentionIndices(
        userId = dto.userId ?: return null,
        text = dto.text,
        indices = dto.indices.orEmpty().filterNotNull()
    )
    }
}
