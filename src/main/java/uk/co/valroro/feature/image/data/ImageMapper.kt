/*
 * Turns an ImageDto into a domain Image. The map, mapImage and toImage methods all take the same
 * path: the id is defaulted, and the versions map goes through invoke, which filters and fills
 * each version.
 */
package uk.co.valroro.feature.image.data

import dagger.Reusable
import javax.inject.Inject
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.image.domain.ImageVersion

/**
 * Holds no state, so a reused instance gives the same results.
 */
@Reusable
class ImageMapper @Inject constructor() {

    /**
     * A missing id becomes an empty string, and a missing versions map becomes an empty one.
     */
    fun map(dto: ImageDto): Image = Image.create(dto.id.orEmpty(), this(dto.versions))

    fun mapImage(dto: ImageDto): Image = map(dto)

    fun toImage(dto: ImageDto): Image = map(dto)

    /**
     * Versions without a url are dropped; a missing id falls back to the version name and a
     * missing size to 0.
     */
    operator fun invoke(versions: Map<String, ImageDto.VersionDto>?): Map<String, ImageVersion> =
        versions.orEmpty().mapNotNull { (name, dto) ->
            val url = dto.baseUrl ?: return@mapNotNull null
            // For example, "large" with only base_url "u" maps to "large" to ImageVersion("large",
            // "u", "", "", "", 0, 0).
            name to ImageVersion(
                id = dto.id ?: name,
                baseUrl = url,
                signature = dto.signature.orEmpty(),
                thumbnailUrl = dto.thumbnailUrl.orEmpty(),
                thumbnailSignature = dto.thumbnailSignature.orEmpty(),
                width = dto.width ?: 0,
                height = dto.height ?: 0
            )
        }.toMap()
}
