/*
 * Converts video DTOs into domain Video objects, turning a DTO without an id into null and missing
 * version sizes into 0. The Hilt module supplies the singleton object itself for injection.
 */
package uk.co.valroro.feature.video.data

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uk.co.valroro.feature.video.domain.Video
import uk.co.valroro.feature.video.domain.VideoVersion
import uk.co.valroro.feature.video.domain.VideoVersions

object VideoMapper {
    /**
     * A missing width or height becomes 0, so a version is always built even from a sparse DTO.
     */
    @JvmStatic
    fun mapVideoVersion(dto: VideoVersionDto) = VideoVersion(
        baseUrl = dto.baseUrl,
        thumbnailUrl = dto.thumbnailUrl,
        width = dto.width ?: 0,
        height = dto.height ?: 0
    )

    // An incomplete set of versions is replaced by an empty one
    @JvmStatic
    fun mapVideo(entry: VideoDto) = if (entry.id == null) null else Video(
        id = entry.id,
        versions = entry.versions?.let {
            // Each return@let null leaves the let block at once, so the elvis below takes over
            // whenever low, high or ultra is missing.
            VideoVersions(
                low = mapVideoVersion(it.low ?: return@let null),
                high = mapVideoVersion(it.high ?: return@let null),
                ultra = mapVideoVersion(it.ultra ?: return@let null)
            )
        } ?: VideoVersions(null, null, null),
        url = entry.url,
        width = entry.thumbnailDimensions?.width,
        height = entry.thumbnailDimensions?.height
    )

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {
        @Provides
        fun videoMapper(): VideoMapper = VideoMapper
    }
}
