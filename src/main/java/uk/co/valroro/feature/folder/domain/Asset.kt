/*
 * Models the five kinds of folder item as a sealed hierarchy, so a when over an Asset can cover
 * every kind without an else branch. Each kind carries an id, an optional name and a premium
 * status that defaults to free. The other fields depend on the kind: a URL for articles, documents
 * and tracks, a wrapped image, or a video with an optional thumbnail.
 */
package uk.co.valroro.feature.folder.domain

import java.time.ZonedDateTime
import uk.co.valroro.feature.paywall.domain.PremiumStatus

/**
 * An item of an archive folder.
 */
sealed class Asset {
    /**
     * Every subclass overrides these three properties, so code can read them without checking the
     * kind.
     */
    abstract val id: String
    abstract val name: String?
    abstract val premiumStatus: PremiumStatus

    data class Article(
        override val id: String,
        override val name: String?,
        override val premiumStatus: PremiumStatus = PremiumStatus.Free,
        val title: String? = null,
        val url: String,
        /** "external" for articles opened outside the app. */
        val format: String? = null,
        val image: uk.co.valroro.feature.image.domain.Image? = null,
        val coverImage: uk.co.valroro.feature.image.domain.Image? = null,
        val paywall: Access = Access(),
        val publishedDate: ZonedDateTime? = null,
        val viewable: Boolean = true
    ) : Asset() {
        /**
         * The comparison is exact and case-sensitive, so a null format or "External" counts as not
         * external.
         */
        val isExternal: Boolean
            get() = format == EXTERNAL

        fun publishedAt(): ZonedDateTime? = publishedDate

        fun isViewable(): Boolean = viewable

        companion object {
            const val EXTERNAL = "external"
        }
    }

    data class Document(
        override val id: String,
        override val name: String?,
        override val premiumStatus: PremiumStatus = PremiumStatus.Free,
        val url: String
    ) : Asset()

    /**
     * The field's type is written in full because Asset.Image would otherwise shadow the image
     * domain class.
     */
    data class Image(
        override val id: String,
        override val name: String?,
        override val premiumStatus: PremiumStatus = PremiumStatus.Free,
        val image: uk.co.valroro.feature.image.domain.Image
    ) : Asset()

    /**
     * The track also needs fileName, apart from its url.
     */
    data class Track(
        override val id: String,
        override val name: String?,
        override val premiumStatus: PremiumStatus = PremiumStatus.Free,
        val url: String,
        val fileName: String,
        val image: uk.co.valroro.feature.image.domain.Image? = null,
        val artists: List<String> = emptyList()
    ) : Asset()

    /**
     * Unlike the other kinds, a video gets its source from a video domain object and not from a
     * URL field.
     */
    data class Video(
        override val id: String,
        override val name: String?,
        override val premiumStatus: PremiumStatus = PremiumStatus.Free,
        val video: uk.co.valroro.feature.video.domain.Video,
        val thumbnail: uk.co.valroro.feature.image.domain.Image? = null
    ) : Asset()
}
