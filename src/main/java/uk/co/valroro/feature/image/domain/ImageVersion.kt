package uk.co.valroro.feature.image.domain

/**
 * One rendition of an image, sized width x height pixels (0 when unknown).
 */
data class ImageVersion(
    val id: String,
    val baseUrl: String,
    val signature: String,
    val thumbnailUrl: String,
    val thumbnailSignature: String,
    val width: Int,
    val height: Int
) {
    /**
     * The address this version is loaded from.
     */
    val url: String
        get() = baseUrl

    /**
     * Same as [url]; image versions always carry absolute addresses.
     */
    val absUrl: String
        get() = url
}
