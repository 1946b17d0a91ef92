package uk.co.valroro.feature.post.domain

/**
 * Wall ordering; [value] is sent as the "sort" query parameter.
 */
enum class SortType(val value: String) {
    RECENT("recent"),
    HOTTEST("hottest"),
}
