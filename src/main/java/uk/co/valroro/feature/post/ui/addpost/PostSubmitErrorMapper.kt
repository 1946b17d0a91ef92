package uk.co.valroro.feature.post.ui.addpost

import javax.inject.Inject
import uk.co.valroro.lib.error.ErrorMapper

/**
 * The message shown when publishing or saving a post fails (network, timeout, HTTP status, or the
 * generic text).
 */
class PostSubmitErrorMapper @Inject constructor(
    private val errorMapper: ErrorMapper,
) {
    fun mapToMessage(error: Throwable): String = errorMapper.mapToMessage(error)
}
