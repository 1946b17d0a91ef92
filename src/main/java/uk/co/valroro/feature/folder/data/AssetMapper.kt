/*
 * Turns an archive asset from the API into the matching domain asset, choosing the variant by the
 * type string and applying the account's paywall state. Premium status is worked out through
 * PremiumStatusMapper from the asset's in-app products and plan restrictions. Articles also get an
 * access value built from the first required plan. An asset missing its id, an unknown type or a
 * missing field that its type needs becomes null.
 */
package uk.co.valroro.feature.folder.data

import java.time.ZonedDateTime
import javax.inject.Inject
import uk.co.valroro.feature.folder.domain.Access
import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.image.data.ImageMapper
import uk.co.valroro.feature.paywall.data.OwnedProductsDto
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.video.data.VideoMapper

class AssetMapper @Inject constructor(
    private val imageMapper: ImageMapper,
    private val premiumStatusMapper: PremiumStatusMapper,
) {
    /**
     * Null when the id is missing, the type is unknown or a field the type needs is missing.
     */
    fun map(dto: AssetDto, paywall: Paywall, ownedProducts: OwnedProductsDto): Asset? {
        // Without an id nothing is built, and the premium lookup below is skipped.
        val id = dto.id ?: return null
        // This is computed before the type is checked, so it also runs for assets that end up
        // null.
        val premiumStatus = premiumStatusMapper.map(paywall, ownedProducts, dto, dto.inAppProducts)
        val image = dto.image?.let(imageMapper::map)
        // Each branch's return null leaves the whole map, so a Document with no url yields null. A
        // Track without a file name falls back to the id plus .mp3, so id 42 gets 42.mp3. A Video
        // without a thumbnail uses the main image.
        return when (dto.type) {
            "Article" -> Asset.Article(
                id = id,
                name = dto.name,
                premiumStatus = premiumStatus,
                title = dto.title,
                url = dto.url ?: return null,
                format = dto.format,
                image = image,
                coverImage = dto.coverImage?.let(imageMapper::map),
                paywall = Access(premiumStatusMapper.requiredPlans(paywall, dto).firstOrNull()),
                publishedDate = dto.publishedAt?.let { runCatching { ZonedDateTime.parse(it) }.getOrNull() },
                viewable = dto.viewable ?: true,
            )
            "Document" -> Asset.Document(id, dto.name, premiumStatus, url = dto.url ?: return null)
            "Image" -> Asset.Image(id, dto.name, premiumStatus, image = image ?: return null)
            "Track" -> Asset.Track(
                id = id,
                name = dto.name,
                premiumStatus = premiumStatus,
                url = dto.url ?: return null,
                fileName = dto.fileName ?: "$id.mp3",
                image = image,
                artists = dto.artists.orEmpty(),
            )
            "Video" -> Asset.Video(
                id = id,
                name = dto.name,
                premiumStatus = premiumStatus,
                video = dto.video?.let(VideoMapper::mapVideo) ?: return null,
                thumbnail = dto.thumbnail?.let(imageMapper::map) ?: image,
            )
            else -> null
        }
    }
}
