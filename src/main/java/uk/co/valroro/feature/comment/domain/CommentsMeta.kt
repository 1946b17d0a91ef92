package uk.co.valroro.feature.comment.domain

import uk.co.valroro.lib.pagination.data.MetaDto

/**
 * The cursor of the following page of comments.
 */
internal val MetaDto.next: String? get() = nextPageUrl
