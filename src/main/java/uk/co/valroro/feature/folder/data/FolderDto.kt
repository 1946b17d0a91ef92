/*
 * Holds an archive folder as the API sends it, with every field nullable, and turns it into the
 * domain Folder. The nested Mapper fills in defaults for missing values (empty strings, false
 * flags, zero counts, the LIST view) and converts the image. It derives the premium status and
 * access from the paywall and owned products through PremiumStatusMapper, and marks whether the
 * folder is the navigation's landing folder. Like AssetDto, the class exposes its plan
 * restrictions through PlanRestrictions, so PremiumStatusMapper accepts either.
 */
package uk.co.valroro.feature.folder.data

import com.google.gson.annotations.SerializedName
import javax.inject.Inject
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.folder.domain.Access
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.image.data.ImageDto
import uk.co.valroro.feature.image.data.ImageMapper
import uk.co.valroro.feature.paywall.data.OwnedProductsDto
import uk.co.valroro.feature.paywall.data.PlanRestrictionDto
import uk.co.valroro.feature.paywall.data.PlanRestrictions
import uk.co.valroro.feature.paywall.domain.Paywall

/**
 * An archive folder as the API sends it.
 */
data class FolderDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image") val image: ImageDto? = null,
    @SerializedName("view_type") val viewType: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("link_param") val linkParam: String? = null,
    @SerializedName("native_link") val nativeLink: Boolean? = null,
    @SerializedName("root") val root: Boolean? = null,
    @SerializedName("security_level") val securityLevel: Int? = null,
    @SerializedName("items_count") val itemCount: Int? = null,
    @SerializedName("hide_names") val hideNames: Boolean? = null,
    @SerializedName("hide_title") val hideTitle: Boolean? = null,
    @SerializedName("hide_icon") val hideIcon: Boolean? = null,
    @SerializedName("static_image") val staticImage: Boolean? = null,
    @SerializedName("restricted") val restricted: Boolean? = null,
    @SerializedName("bookmark_disabled") val bookmarkDisabled: Boolean? = null,
    @SerializedName("in_app_products") val inAppProducts: List<String>? = null,
    @SerializedName("plan_restrictions") override val planRestrictions: List<PlanRestrictionDto?>? = null,
) : PlanRestrictions {

    /**
     * The mapper keeps no state beyond its two injected mappers, so one instance can map any
     * number of folders.
     */
    class Mapper @Inject constructor(
        private val imageMapper: ImageMapper,
        private val premiumStatusMapper: PremiumStatusMapper,
    ) {
        /**
         * Null when the folder has no id. The navigation marks the folder the home screen lands on.
         */
        fun map(
            dto: FolderDto,
            paywall: Paywall,
            ownedProducts: OwnedProductsDto,
            navigation: Configuration.Navigation,
        ): Folder? {
            // A folder without an id is dropped; every other missing field gets a default instead.
            val id = dto.id ?: return null
            // Access records only the first required plan, while premiumStatus keeps the full
            // list, so requiredPlans runs twice per folder. For example, a folder needing plans A
            // and B gets Subscription([A, B]) but Access(A). If it also lists in-app products and
            // none of them is owned, premiumStatus becomes InAppPurchase instead.
            return Folder(
                id = id,
                title = dto.title.orEmpty(),
                name = dto.name.orEmpty(),
                image = dto.image?.let(imageMapper::map),
                viewType = viewTypeOf(dto.viewType),
                premiumStatus = premiumStatusMapper.map(paywall, ownedProducts, dto, dto.inAppProducts),
                access = Access(premiumStatusMapper.requiredPlans(paywall, dto).firstOrNull()),
                url = dto.url,
                linkParam = dto.linkParam,
                isNativeLink = dto.nativeLink ?: false,
                isRootFolder = dto.root ?: false,
                securityLevel = dto.securityLevel ?: 0,
                itemCount = dto.itemCount ?: 0,
                hideNames = dto.hideNames ?: false,
                isTitleHidden = dto.hideTitle ?: false,
                isIconHidden = dto.hideIcon ?: false,
                hasStaticImage = dto.staticImage ?: false,
                restricted = dto.restricted ?: false,
                bookmarkDisabled = dto.bookmarkDisabled ?: false,
                landingFolder = navigation.matchesId(id),
            )
        }

        // Unknown or missing view types fall back to the plain list.
        private fun viewTypeOf(value: String?): Folder.ViewType =
            Folder.ViewType.values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Folder.ViewType.LIST
    }
}
