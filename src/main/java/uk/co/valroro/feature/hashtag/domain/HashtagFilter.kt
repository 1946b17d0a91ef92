/*
 * Chooses the source SearchHashtags queries: the followed list or the trending search.
 */
package uk.co.valroro.feature.hashtag.domain

enum class HashtagFilter {
    FOLLOWED, TRENDING
}
