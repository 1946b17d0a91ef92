/*
 * Maps link-type wire strings to enum constants.
 */
package uk.co.valroro.feature.account.domain

enum class UrlType(val value: String) {
    FACEBOOK("facebook"),
    INSTAGRAM("instagram"),
    LINKEDIN("linkedin"),
    REDDIT("reddit"),
    SOUNDCLOUD("soundcloud"),
    SPOTIFY("spotify"),
    TIKTOK("tiktok"),
    TWITTER("twitter"),
    NONE("");

    companion object {
        /**
         * An unknown name falls back to NONE rather than null, and matching is exact, so "Twitter"
         * also gives NONE.
         */
        fun fromValue(name: String) = values().firstOrNull {
            it.value == name
        } ?: NONE
    }
}
