package uk.co.valroro.feature.post.domain

enum class MediaType(val value: String) {
    /**
     * fromValue matches these strings exactly, so "IMAGE" falls back rather than matching.
     */
    TEXT(value = "none"), IMAGE(value = "image"),
    VIDEO(value = "video"), GIF(value = "gif"),
    AUDIO(value = "");

    companion object {

        // Falls back to IMAGE when no value matches; the last matching entry wins.
        fun fromValue(name: String): MediaType {
            var result = IMAGE
            values().forEach {
                if (it.value == name) {
                    result = it
                }
            }
            return result
        }
    }
}
