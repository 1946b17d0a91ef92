package uk.co.valroro.feature.group.domain

/**
 * Possible values for layout type
 */
enum class LayoutType(val value: String = "") {
    /**
     * Classic layout
     */
    CLASSIC("classic"),

    /**
     * Immersive layout
     */
    IMMERSIVE("immersive");

    companion object {
        /**
         * Exact, case-sensitive match; "Classic" or an unknown value gives null.
         */
        fun fromValue(v: String): LayoutType? = values().firstOrNull { it.value == v }
    }
}
