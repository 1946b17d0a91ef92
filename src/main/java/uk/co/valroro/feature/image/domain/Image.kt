package uk.co.valroro.feature.image.domain

/**
 * An image with its renditions keyed by version name (e.g. "default", "original",
 * "group_header_large").
 */
data class Image(
    val id: String,
    val versions: Map<String, ImageVersion>
) {
    val versionList: List<ImageVersion>
        get() = versions.values.toList()

    val defaultVersion: ImageVersion?
        get() = versions[DEFAULT]

    val original: ImageVersion?
        get() = versions[ORIGINAL]

    /**
     * The smallest version that covers width x height, or the largest one when none does. Versions
     * of unknown size (0 x 0) are used only when nothing else is there.
     */
    fun versionFor(width: Number, height: Number): ImageVersion? {
        val sized = versionList.filter { it.width > 0 && it.height > 0 }
        if (sized.isEmpty()) return defaultVersion ?: original ?: versionList.firstOrNull()
        val w = width.toFloat()
        val h = height.toFloat()
        return sized.filter { it.width >= w && it.height >= h }.minByOrNull { it.width * it.height }
            ?: sized.maxByOrNull { it.width * it.height }
    }

    /**
     * The version to crop into a width x height frame: the smallest one covering it.
     */
    fun getCroppedImageVersion(width: Int, height: Int): ImageVersion? = versionFor(width, height)

    companion object {
        const val DEFAULT = "default"
        const val ORIGINAL = "original"

        fun create(id: String, versions: Map<String, ImageVersion>): Image = Image(id, versions)

        fun fromVersions(id: String, versions: Map<String, ImageVersion>): Image = Image(id, versions)

        /**
         * An image known only by its address: one original version of unknown size.
         */
        fun fromUrl(url: String): Image = Image(
            url,
            mapOf(ORIGINAL to ImageVersion(ORIGINAL, url, "", "", "", 0, 0))
        )
    }
}
