package uk.co.valroro.feature.livestream.domain

enum class LiveStreamOrientation {
    PORTRAIT,
    LANDSCAPE;

    /**
     * Lowercase name as the livestream API expects it, e.g. "portrait".
     */
    fun toApiFormat(): String = name.lowercase()
}
