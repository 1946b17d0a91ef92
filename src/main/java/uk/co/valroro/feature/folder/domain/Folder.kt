package uk.co.valroro.feature.folder.domain

import uk.co.valroro.feature.bookmark.domain.Bookmark
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.paywall.domain.PremiumStatus

/**
 * A folder of the archive. [name] is the key it is opened by; a native link folder opens [url]
 * with [linkParam] instead of listing assets.
 */
data class Folder(
    val id: String,
    val title: String = "",
    val name: String = "",
    val image: Image? = null,
    val viewType: ViewType = ViewType.LIST,
    val premiumStatus: PremiumStatus = PremiumStatus.Free,
    val access: Access = Access(),
    val url: String? = null,
    val linkParam: String? = null,
    val isNativeLink: Boolean = false,
    val isRootFolder: Boolean = false,
    val securityLevel: Int = 0,
    val itemCount: Int = 0,
    val hideNames: Boolean = false,
    val isTitleHidden: Boolean = false,
    val isIconHidden: Boolean = false,
    val hasStaticImage: Boolean = false,
    val restricted: Boolean = false,
    val bookmarkDisabled: Boolean = false,
    val landingFolder: Boolean = false
) : Bookmark {
    /**
     * The local folder of downloaded assets.
     */
    val isOffline: Boolean
        get() = id == OFFLINE_ID

    fun isRestricted(): Boolean = restricted

    fun isBookmarkDisabled(): Boolean = bookmarkDisabled

    enum class ViewType {
        LIST,
        ARTICLE_LIST,
        GALLERY
    }

    companion object {
        const val OFFLINE_ID = "OFFLINE"

        /**
         * The offline folder, holding what was downloaded to the device.
         */
        fun empty(): Folder = Folder(id = OFFLINE_ID)
    }
}
