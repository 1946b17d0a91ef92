package uk.co.valroro.feature.gif.data

import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId

/**
 * One GIF of a search or trending page: [url] is the full GIF that is sent, [previewUrl] the small
 * rendition shown in the grid.
 */
data class GifResult(
    override val id: String,
    val url: String,
    val previewUrl: String,
    val width: Int,
    val height: Int,
) : WithEntityId
